package com.raldato.tradingcommunity.library.activity;

import com.lzy.okgo.callback.StringCallback;
import com.raldato.tradingcommunity.library.network.HttpClient2;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Handles only a successful response; the body is not read.
 */
class LoginCookieCallback extends StringCallback {
    final LoginListener loginListener;

    LoginCookieCallback(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    @Override
    public void onSuccess(String s, Call call, Response response) {
        saveCookie(s, call, response);
    }

    public void saveCookie(String body, Call call, Response response) {
        // The last Set-Cookie value, or null if absent, becomes the shared cookie. A null cookie
        // still counts as logged out to the isEmpty checks.
        HttpClient2.cookie = response.header("Set-Cookie");
        loginListener.activity.backButton.setEnabled(true);
    }
}
