/*
 * Result of the user check started by LoginVerifyCallback; it reaches the fragment through the
 * callback's field.
 */
package cn.com.raldato.mobilebank.per.fragment;

import cn.com.raldato.mobilebank.per.activity.MainActivity;
import cn.com.raldato.mobilebank.per.login.SessionTimeoutManager;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;
import cn.com.raldato.mobilebank.per.utils.ToastUtil;

class LoginVerifyListener implements MainActivity.ActionCallback {
    final LoginVerifyCallback callback;
    LoginVerifyListener(LoginVerifyCallback loginVerifyCallback) {
        callback=loginVerifyCallback;
    }

    @Override
    public void onFailed(String code, String message) {
        // Loading is dismissed before the toast and the error-code handling.
        callback.fragment.dismissLoading();
        ToastUtil.showSingleToast(this.callback.fragment.activity, message);
        SessionTimeoutManager.getInstance().handleErrorCode(code, message, this.callback.fragment.activity);
    }

    @Override
    public void onPassed() {
        // Storing "1" first means the secondRadio click below runs with loginType already saved as
        // "1".
        PreferenceHelper.putString("loginType", "1");
        callback.fragment.secondRadio.performClick();
        callback.fragment.dismissLoading();
    }
}
