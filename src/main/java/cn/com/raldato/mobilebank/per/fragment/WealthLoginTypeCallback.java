/*
 * Second step after WealthMainLoginCallback, run through MainActivity.checkUserU. Passing stores
 * loginType "1" and sets the other title background. It then returns the fragment to its wealth
 * view and dismisses the loading indicator. A failure dismisses the loading and hands the code to
 * SessionTimeoutManager.
 */
package cn.com.raldato.mobilebank.per.fragment;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.MainActivity;
import cn.com.raldato.mobilebank.per.login.SessionTimeoutManager;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;

class WealthLoginTypeCallback implements MainActivity.ActionCallback {
    final WealthMainLoginCallback callback;
    WealthLoginTypeCallback(WealthMainLoginCallback callback) {
        this.callback = callback;
    }
    @Override
    public void onPassed() {
        PreferenceHelper.putString("loginType", "1");
        // The fragment is reached through the outer callback, which holds it.
        callback.fragment.titleBar.setTitle(R.drawable.spdb_title_zx_bg_2, "");
        callback.fragment.backToWealth();
        callback.fragment.dismissLoading();
    }
    @Override
    public void onFailed(String responseCode, String errorResp) {
        callback.fragment.dismissLoading();
        SessionTimeoutManager.getInstance().handleErrorCode(responseCode, errorResp, callback.fragment.activity);
    }
}
