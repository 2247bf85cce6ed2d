package com.raldato.tradingcommunity.library.web;

/**
 * Native side of a call the page makes by name; data is the page's argument as text.
 */
public interface JsCallHandler {
    void handle(String data, JsCallback callback);
}
