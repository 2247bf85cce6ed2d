/*
 * Completes a login and records loginType "0" in preferences. It then sets the matching title
 * background, returns the fragment to its wealth view and dismisses the loading indicator. On
 * failure the loading is dismissed first, and then the code is passed to SessionTimeoutManager for
 * handling.
 */
package cn.com.raldato.mobilebank.per.fragment;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.login.SessionTimeoutManager;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;

class WealthLoginCallback extends ResponseCallback<String> {
    final WealthFragment fragment;
    WealthLoginCallback(WealthFragment fragment, Class clazz) {
        super(clazz);
        this.fragment = fragment;
    }
    @Override
    public void onSuccess(String result) {
        PreferenceHelper.putString("loginType", "0");
        fragment.titleBar.setTitle(R.drawable.spdb_title_bg_2, "");
        fragment.backToWealth();
        fragment.dismissLoading();
    }
    @Override
    public void onFailure(String responseCode, String errorResp) {
        fragment.dismissLoading();
        SessionTimeoutManager.getInstance().handleErrorCode(responseCode, errorResp, fragment.activity);
    }
}
