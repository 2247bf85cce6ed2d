/*
 * Second-chance login callback reached from AuthRetryDialogListener: on success it replays the
 * saved request through doRequest with the arguments held in the AuthRetryCallback two links back,
 * then fires the client's extra login listener. On failure it does nothing, so the request is not
 * replayed.
 */
package com.raldato.tradingcommunity.library.network;

import com.raldato.tradingcommunity.library.common.LoginListener;

class AuthRetryLoginCallback implements LoginListener {
    final AuthRetryDialogListener dialogListener;

    AuthRetryLoginCallback(AuthRetryDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onLoginSuccess(String result) {
        // 重新登录成功
        dialogListener.retryCallback.client.doRequest
                (dialogListener.retryCallback.activity,
                        dialogListener.retryCallback.action,
                        dialogListener.retryCallback.json,
                        dialogListener.retryCallback.showProgress,
                        dialogListener.retryCallback.callback);
        // 登录成功，回调另外注册的监听
        if (dialogListener.retryCallback.client.loginListener != null) {
            dialogListener.retryCallback.client.loginListener.onEvent();
        }
    }

    @Override
    public void onLoginFailure(String result) {
    }
}
