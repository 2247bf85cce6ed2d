/*
 * Result handler for MainActivity's user check started by LoginCheckCallback; it reaches the
 * fragment through that callback's field.
 */
package cn.com.raldato.mobilebank.per.fragment;

import cn.com.raldato.mobilebank.per.activity.MainActivity;
import cn.com.raldato.mobilebank.per.login.SessionTimeoutManager;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;
import cn.com.raldato.mobilebank.per.utils.ToastUtil;

class LoginCheckListener implements MainActivity.ActionCallback {
    final LoginCheckCallback callback;
    LoginCheckListener(LoginCheckCallback callback) {
        this.callback=callback;
    }

    @Override
    public void onFailed(String code, String message) {
        // Loading is dismissed first, then the message is shown and the error code handled.
        this.callback.fragment.dismissLoading();
        ToastUtil.showSingleToast(this.callback.fragment.activity, message);
        SessionTimeoutManager.getInstance().handleErrorCode(code, message, this.callback.fragment.activity);
    }

    @Override
    public void onPassed() {
        // loginType is saved as "1" before secondRadio is clicked, so whatever that click triggers
        // already finds the new value stored.
        PreferenceHelper.putString("loginType", "1");
        callback.fragment.secondRadio.performClick();
        callback.fragment.dismissLoading();
    }
}
