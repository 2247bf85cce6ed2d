/*
 * Takes the response of the login.json post that LoginListener sends after a successful community
 * login. On success it stores the Set-Cookie header in the shared HttpClient2.cookie.
 * TradingCommunityActivity later reads that cookie to skip another login and to choose between
 * exiting and finishing. Both success and error re-enable the activity's back button, which login
 * disabled.
 */
package com.raldato.tradingcommunity.library.activity;

import com.lzy.okgo.callback.StringCallback;
import com.raldato.tradingcommunity.library.network.HttpClient2;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Handles a successful response, and re-enables the back button on error; the body is not read.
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

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        loginListener.activity.backButton.setEnabled(true);
    }

    public void saveCookie(String body, Call call, Response response) {
        // OkHttp's Response.header returns null when the header is absent. In that case the cookie
        // stays empty, and TextUtils.isEmpty treats the user as not logged in on the next check.
        HttpClient2.cookie = response.header("Set-Cookie");
        loginListener.activity.backButton.setEnabled(true);
    }
}
