/*
 * Handles a login-related String response for BankFragment: failures dismiss loading, reload the
 * fragment on code "005" and pass the code to SessionTimeoutManager, while success hands off to
 * MainActivity.checkUserU with a LoginTypeSelectCallback.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.text.TextUtils;

import cn.com.raldato.mobilebank.per.activity.MainActivity;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.login.SessionTimeoutManager;

class LoginResponseCallback extends ResponseCallback<String> {
    /**
     * Package-visible so LoginTypeSelectCallback can reach the fragment through this callback.
     */
    final BankFragment fragment;

    LoginResponseCallback(BankFragment fragment, Class<String> objClass) {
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
        // If the host is not a MainActivity, success does nothing further and loading is not
        // dismissed here.
        if (fragment.activity instanceof MainActivity) {
            ((MainActivity) fragment.activity).checkUserU(new LoginTypeSelectCallback(this));
        }
    }
}
