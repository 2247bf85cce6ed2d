/*
 * Receives the native login result started by WebLoginBridge. On success it passes HttpClient2's
 * cookie to the page's "callLogin" handler and answers "success"; on failure it answers "fail",
 * except that a message of "1" leaves the page without an answer.
 */
package com.raldato.tradingcommunity.library.fragment;

import android.text.TextUtils;

import com.raldato.tradingcommunity.library.common.LoginListener;
import com.raldato.tradingcommunity.library.network.HttpClient2;
import com.raldato.tradingcommunity.library.web.JsCallback;

class LoginCallback  implements LoginListener {
    final WebLoginBridge bridge;

    final JsCallback responder;

    LoginCallback(WebLoginBridge bridge, JsCallback responder) {
        this.bridge = bridge;
        this.responder = responder;
    }

    @Override
    public void onLoginSuccess(String msg) {
        bridge.fragment.webView.callHandler("callLogin", HttpClient2.cookie, null);
        responder.onCallBack("success");

    }

    @Override
    public void onLoginFailure(String msg) {
        if (!TextUtils.equals("1", msg)) {
            responder.onCallBack("fail");
        }

    }
}
