package com.raldato.tradingcommunity.library.web;

/**
 * Sends a handler's reply back to the page.
 */
public interface JsCallback {
    void onCallBack(String data);
}
