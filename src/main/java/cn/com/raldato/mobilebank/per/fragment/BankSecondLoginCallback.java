/*
 * Handles the outcome of a login started for a card whose deposit balance is wanted. Success
 * stores the HTTP client's cookies in MBApplication, clears isLocked, hides loading, resets the
 * title bar's right button and calls queryDepositBalance for the same card and position. Failure
 * matches BankLoginCallback: the gallery moves one item forward, loading is hidden, code "005"
 * reloads the fragment and SessionTimeoutManager handles the error.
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

class BankSecondLoginCallback implements LoginManager.LoginListener {
    final BankFragment fragment;

    final BankCardVo card;

    final int position;

    BankSecondLoginCallback(BankFragment _ref, BankCardVo card, int position) {
        fragment = _ref;
        this.card = card;
        this.position = position;
    }

    @Override
    public void onLoginFailure(String code, String msg) {
        // Moving forward by one turns, for example, selection 4 into 5.
        fragment.cardGallery.setSelection(fragment.cardGallery.getSelectedItemPosition() + 1);
        fragment.dismissLoading();
        if (TextUtils.equals("005", code)) {
            fragment.reloadFragment();
        }
        SessionTimeoutManager.getInstance().handleErrorCode(code, msg, fragment.activity);
    }

    @Override
    public void onLoginSuccess(LoginBean loginBean) {
        // The cookie list is read from the shared client after login and stored statically,
        // replacing whatever MBApplication.cookies held before.
        MBApplication.cookies = ((DefaultHttpClient) HttpClientProvider.getInstance((Context) fragment.activity)
                .getHttpClient()).getCookieStore().getCookies();
        MBApplication.isLocked = false;

        fragment.dismissLoading();
        fragment.titleBar.setRightButton(R.drawable.spdb_right_title_img, "");
        // The card and position given at construction are passed on, so the deposit query targets
        // the card that started the login.
        fragment.queryDepositBalance(card, position);
    }
}
