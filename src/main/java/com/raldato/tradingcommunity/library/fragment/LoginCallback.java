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
    public void onSuccess(String msg) {
        bridge.fragment.webView.callJs("callLogin", HttpClient2.cookie, null);
        responder.respond("success");

    }

    @Override
    public void onFailure(String msg) {
        if (!TextUtils.equals("1", msg)) {
            responder.respond("fail");
        }

    }
}
