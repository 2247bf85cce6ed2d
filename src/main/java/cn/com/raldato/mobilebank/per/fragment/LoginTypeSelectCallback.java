/*
 * Receives the result of MainActivity.checkUserU started by LoginResponseCallback. Passing sets
 * login type "1", the spdb_title_zx_bg_2 title and loading task 1, then refreshes cards, selects
 * the first point and dismisses loading; failing dismisses loading, reloads on code "005" and
 * delegates to SessionTimeoutManager.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.text.TextUtils;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.MainActivity;
import cn.com.raldato.mobilebank.per.login.SessionTimeoutManager;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;

class LoginTypeSelectCallback implements MainActivity.ActionCallback {
    /**
     * Only used to reach the fragment via callback.fragment; none of the wrapped callback's
     * methods are invoked.
     */
    private final LoginResponseCallback callback;

    LoginTypeSelectCallback(LoginResponseCallback inner) {
        this.callback = inner;
    }

    @Override
    public void onPassed() {
        PreferenceHelper.putString("loginType", "1");
        callback.fragment.titleBar.setTitle(R.drawable.spdb_title_zx_bg_2, "");
        callback.fragment.startLoadingTask(1);
        callback.fragment.refreshCardList();
        callback.fragment.selectPoint(0);
        callback.fragment.dismissLoading();
    }

    @Override
    public void onFailed(String errorCode, String errorMsg) {
        callback.fragment.dismissLoading();
        if (TextUtils.equals("005", errorCode)) {
            callback.fragment.reloadFragment();
        }
        SessionTimeoutManager.getInstance().handleErrorCode(errorCode, errorMsg, callback.fragment.activity);
    }
}
