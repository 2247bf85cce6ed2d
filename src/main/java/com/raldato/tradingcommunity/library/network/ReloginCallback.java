/*
 * Login callback started from ReloginDialogListener after a response named an invalid session: on
 * success it only fires the client's extra login listener, reached through the dialog listener and
 * request callback; failure is ignored.
 */
package com.raldato.tradingcommunity.library.network;

import com.raldato.tradingcommunity.library.common.LoginListener;

class ReloginCallback implements LoginListener {
    final ReloginDialogListener reloginListener;

    ReloginCallback(ReloginDialogListener reloginListener) {
        this.reloginListener = reloginListener;
    }

    @Override
    public void onLoginSuccess(String result) {
        if (reloginListener.requestCallback.client.loginListener != null) {
            reloginListener.requestCallback.client.loginListener.onEvent();
        }
    }

    @Override
    public void onLoginFailure(String result) {
    }
}
