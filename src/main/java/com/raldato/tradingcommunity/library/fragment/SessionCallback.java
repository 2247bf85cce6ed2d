/*
 * Login listener for GoldTradeFragment: a successful login places the order, while a failure shows
 * a session-invalidation hint whose confirm button leads through SessionRelogonListener to a fresh
 * login.
 */
package com.raldato.tradingcommunity.library.fragment;

import android.text.TextUtils;

import com.raldato.tradingcommunity.library.R;
import com.raldato.tradingcommunity.library.common.LoginListener;
import com.raldato.tradingcommunity.library.util.AppUtils;

class SessionCallback implements LoginListener {
    
    final GoldTradeFragment owner;
    
    SessionCallback(GoldTradeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoginSuccess(String s) {
        owner.placeOrder();
    }

    @Override
    public void onLoginFailure(String s) {
        // A failure code of "1" is silent; any other code, e.g. "0", shows the hint dialog.
        if (!TextUtils.equals("1", s)) {
            AppUtils.showDialogWithOneButton(owner.context, owner.getString(R.string.hint), owner.getString(R.string.session_invalidation_tips), owner.getString(R.string.confirm),
                    new SessionRelogonListener(this));
        }
    }

}
