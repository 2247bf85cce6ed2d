/*
 * Answers the page's login calls, where the data string names the call. "loginStatus" answers
 * "login" when HttpClient2 holds a non-empty cookie and "notLogin" otherwise. "doLogin" opens the
 * native login flow and lets LoginCallback answer. Any other name gets no answer.
 */
package com.raldato.tradingcommunity.library.fragment;

import android.text.TextUtils;

import com.raldato.tradingcommunity.library.common.ActivityNavigator;
import com.raldato.tradingcommunity.library.network.HttpClient2;
import com.raldato.tradingcommunity.library.web.JsCallHandler;
import com.raldato.tradingcommunity.library.web.JsCallback;

class WebLoginBridge implements JsCallHandler {
    final WebAccountFragment fragment;

    WebLoginBridge(WebAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handle(String callName, JsCallback responseCallback) {
        if (TextUtils.equals("loginStatus", callName)) {
            if (!TextUtils.isEmpty(HttpClient2.cookie)) {
                responseCallback.onCallBack("login");
            } else {
                responseCallback.onCallBack("notLogin");
            }
        } else if (TextUtils.equals("doLogin", callName)) {
            ActivityNavigator.getInstance().login(fragment.context, false, new LoginCallback(this, responseCallback));
        }
    }
}
