/*
 * Sets the hosting activity's title to the data string sent by the page. Null data leaves the
 * title unchanged, and the page never gets an answer.
 */
package com.raldato.tradingcommunity.library.fragment;

import com.raldato.tradingcommunity.library.activity.TradingCommunityActivity;
import com.raldato.tradingcommunity.library.web.JsCallHandler;
import com.raldato.tradingcommunity.library.web.JsCallback;

class WebToastBridge implements JsCallHandler {
    final WebAccountFragment fragment;

    WebToastBridge(WebAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handle(String data, JsCallback responseCallback) {
        if (null != data) {
            ((TradingCommunityActivity) fragment.getContext()).setTitle(data);
        }
    }
}
