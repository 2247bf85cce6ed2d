/*
 * Login callback started from SessionExpiredDialogListener after a request error named an expired
 * session: on success it fires the client's extra login listener and ignores failure; the failed
 * request itself is not replayed.
 */
package com.raldato.tradingcommunity.library.network;

import com.raldato.tradingcommunity.library.common.LoginListener;

class SessionExpiredCallback implements LoginListener {
    final SessionExpiredDialogListener sessionListener;

    SessionExpiredCallback(SessionExpiredDialogListener sessionListener) {
        this.sessionListener = sessionListener;
    }

    @Override
    public void onLoginSuccess(String result) {
        if (sessionListener.requestCallback.client.loginListener != null) {
            sessionListener.requestCallback.client.loginListener.onEvent();
        }
    }

    @Override
    public void onLoginFailure(String result) {
    }
}
