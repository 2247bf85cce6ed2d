package com.raldato.tradingcommunity.library.common;

/**
 * Result of ActivityNavigator.login: the session cookie, or the failure message.
 */
public interface LoginListener {
    void onLoginSuccess(String cookie);

    void onLoginFailure(String msg);
}
