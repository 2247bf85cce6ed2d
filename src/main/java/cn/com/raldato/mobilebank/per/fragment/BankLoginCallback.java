/*
 * Handles the outcome of a login started for a chosen card. On success it copies the HTTP client's
 * cookies into MBApplication, clears the locked flag, resets the title bar's right button, hides
 * loading and asks for the card's balance through queryBalance. On failure it moves the card
 * gallery one item forward, hides loading, reloads the fragment for code "005" and hands the error
 * to SessionTimeoutManager.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.content.Context;
import android.text.TextUtils;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.entitiy.bank.BankCardVo;
import cn.com.raldato.mobilebank.per.entitiy.login.LoginBean;
import cn.com.raldato.mobilebank.per.login.LoginManager;
import cn.com.raldato.mobilebank.per.login.SessionTimeoutManager;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;

import org.apache.http.impl.client.DefaultHttpClient;

class BankLoginCallback implements LoginManager.LoginListener {
    final BankFragment fragment;

    final BankCardVo card;

    final int position;

    BankLoginCallback(BankFragment _ref, BankCardVo card, int position) {
        fragment = _ref;
        this.card = card;
        this.position = position;
    }

    @Override
    public void onLoginFailure(String code, String msg) {
        // The selection moves forward by one item, for example from index 2 to 3.
        fragment.cardGallery.setSelection(fragment.cardGallery.getSelectedItemPosition() + 1);
        fragment.dismissLoading();
        if (TextUtils.equals("005", code)) {
            fragment.reloadFragment();
        }
        SessionTimeoutManager.getInstance().handleErrorCode(code, msg, fragment.activity);
    }

    @Override
    public void onLoginSuccess(LoginBean loginBean) {
        // The cast requires the provider's client to be a DefaultHttpClient. The cookies are
        // captured only after a successful login and kept in the static MBApplication.cookies.
        MBApplication.cookies = ((DefaultHttpClient) HttpClientProvider.getInstance((Context) fragment.activity)
                .getHttpClient()).getCookieStore().getCookies();
        MBApplication.isLocked = false;

        fragment.titleBar.setRightButton(R.drawable.spdb_right_title_img, "");
        fragment.dismissLoading();
        fragment.queryBalance(card, position);
    }
}
