/*
 * Logout response handler. Success resets loginType to "0", restores the default title image and
 * restarts the index fragment. Failure only ends loading and hands the code to
 * SessionTimeoutManager.
 */
package cn.com.raldato.mobilebank.per.fragment;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;
import cn.com.raldato.mobilebank.per.login.SessionTimeoutManager;

class LogoutCallback extends ResponseCallback<String> {
    final IndexFragmentNew fragment;

    LogoutCallback(IndexFragmentNew fragment, Class<String> responseClass) {
        super(responseClass);
        this.fragment=fragment;
    }

    @Override
    public void onSuccess(String response) {
        // The stored type is reset before restartFragment, so it is already "0" when the restart
        // runs.
        PreferenceHelper.putString("loginType", "0");
        fragment.titleBar.setTitle(R.drawable.spdb_title_bg_2, "");
        fragment.restartFragment();
        fragment.dismissLoading();
    }

    @Override
    public void onFailure(String code, String message) {
        fragment.dismissLoading();
        SessionTimeoutManager.getInstance().handleErrorCode(code, message, this.fragment.activity);
    }
}
