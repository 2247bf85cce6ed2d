package com.raldato.tradingcommunity.library.fragment;

import com.raldato.tradingcommunity.library.common.LoginListener;

/**
 * Result listener for the re-login started from the session dialog: success places
 * GoldTradeFragment's order, reached through SessionRelogonListener and SessionCallback; failure
 * does nothing.
 */
class SessionReloginCallback implements LoginListener {
    
    final SessionRelogonListener parent;
    
    SessionReloginCallback(SessionRelogonListener parent) {
        this.parent = parent;
    }

    @Override
    public void onLoginSuccess(String s) {
        parent.parent.owner.placeOrder();
    }

    @Override
    public void onLoginFailure(String s) {
    }

}
