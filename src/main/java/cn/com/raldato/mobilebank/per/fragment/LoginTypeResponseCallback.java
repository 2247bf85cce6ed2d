/*
 * Completes the switch to login type "0" after a successful response: stores the preference, sets
 * the spdb_title_bg_2 title, starts loading task 2, refreshes cards, selects the first point and
 * dismisses loading. Failures use the shared 005-reload and SessionTimeoutManager path.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.text.TextUtils;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.login.SessionTimeoutManager;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;

class LoginTypeResponseCallback extends ResponseCallback<String> {
    private final BankFragment fragment;

    LoginTypeResponseCallback(BankFragment fragment, Class<String> objClass) {
        super(objClass);
        this.fragment = fragment;
    }

    @Override
    public void onFailure(String code, String message) {
        fragment.dismissLoading();
        if (TextUtils.equals("005", code)) {
            fragment.reloadFragment();
        }
        SessionTimeoutManager.getInstance().handleErrorCode(code, message, fragment.activity);
    }

    @Override
    public void onSuccess(String data) {
        PreferenceHelper.putString("loginType", "0");
        fragment.titleBar.setTitle(R.drawable.spdb_title_bg_2, "");
        // Type "0" pairs with task 2 here and in ModeSwitchCallback, while type "1" pairs with
        // task 1.
        fragment.startLoadingTask(2);
        fragment.refreshCardList();
        fragment.selectPoint(0);
        fragment.dismissLoading();
    }
}
