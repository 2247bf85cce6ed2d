package com.raldato.tradingcommunity.library.web;

import com.raldato.tradingcommunity.library.common.Constants;

/**
 * Answers calls for names no handler was registered for with an empty reply.
 */
public class DefaultHandler implements JsCallHandler {
    @Override
    public void handle(String data, JsCallback callback) {
        callback.onCallBack(Constants.BLANK);
    }
}
