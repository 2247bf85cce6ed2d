/*
 * Outcome of the user check started by LoginRetryCallback. Passing switches the index page to
 * login type "1" and restarts it. Failing ends loading and hands the code to
 * SessionTimeoutManager.
 */
package cn.com.raldato.mobilebank.per.fragment;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.MainActivity;
import cn.com.raldato.mobilebank.per.login.SessionTimeoutManager;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;

class LoginRetryListener implements MainActivity.ActionCallback {

    final LoginRetryCallback callback;

    LoginRetryListener(LoginRetryCallback callback) {
        this.callback=callback;
    }

    @Override
    public void onPassed() {
        // The preference and the title image are set before restartFragment, so both are already
        // in place when the restart runs.
        PreferenceHelper.putString("loginType", "1");
        callback.fragment.titleBar.setTitle(R.drawable.spdb_title_zx_bg_2, "");
        callback.fragment.restartFragment();
        callback.fragment.dismissLoading();
    }

    @Override
    public void onFailed(String code, String message) {
        callback.fragment.dismissLoading();
        SessionTimeoutManager.getInstance().handleErrorCode(code, message, callback.fragment.activity);
    }
}
