/*
 * Handles the page's DismissViewController call through logoutOrFinish: it logs out when a session
 * cookie is set, and otherwise finishes the activity.
 */
package com.raldato.tradingcommunity.library.fragment;

import com.raldato.tradingcommunity.library.web.JsCallHandler;
import com.raldato.tradingcommunity.library.web.JsCallback;

class WebDismissHandler implements JsCallHandler {

    final WebAccountFragment fragment;

    WebDismissHandler(WebAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handle(String data, JsCallback callback) {
        fragment.logoutOrFinish();
    }
}
