/*
 * Login callback used by HttpClient2.request when a request needs a session: it keeps the original
 * request's arguments and, once login succeeds, replays the request through doRequest and then
 * notifies the client's extra login listener. On failure, unless the result is the string "1", it
 * shows a one-button session-expired dialog whose AuthRetryDialogListener starts a second login.
 */
package com.raldato.tradingcommunity.library.network;

import android.app.Activity;
import android.text.TextUtils;

import com.raldato.tradingcommunity.library.R;
import com.raldato.tradingcommunity.library.common.LoginListener;
import com.raldato.tradingcommunity.library.util.AppUtils;
import com.raldato.tradingcommunity.library.util.Logger2;
import com.raldato.tradingcommunity.library.web.JsCallback;

class AuthRetryCallback implements LoginListener {
    final HttpClient2 client;
    final Activity activity;
    final String action;
    final String json;
    final boolean showProgress;
    final JsCallback callback;

    AuthRetryCallback(HttpClient2 client, Activity context, String action, String json, boolean showProgress, JsCallback cb) {
        this.client = client;
        this.activity = context;
        this.action = action;
        this.json = json;
        this.showProgress = showProgress;
        this.callback = cb;
    }

    @Override
    public void onLoginSuccess(String json) {
        // this.json is the saved request body; the parameter of the same name is the login result.
        client.doRequest(activity, action, this.json, this.showProgress, this.callback);
        // 登录成功，回调另外注册的监听
        if (client.loginListener != null) {
            client.loginListener.onEvent();
        }
    }

    @Override
    public void onLoginFailure(String result) {
        Logger2.log("TAG", result);
        if (!TextUtils.equals("1", result)) {
            AppUtils.showDialogWithOneButton(activity,
                    activity.getString(R.string.hint),
                    activity.getString(R.string.session_invalidation_tips),
                    activity.getString(R.string.confirm),
                    new AuthRetryDialogListener(this));
        }
    }
}
