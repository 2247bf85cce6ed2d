/*
 * First step of a login whose success is confirmed by MainActivity.checkUserU. The final outcome
 * is handled by WealthLoginTypeCallback. A request failure dismisses the loading indicator and
 * passes the code to SessionTimeoutManager.
 */
package cn.com.raldato.mobilebank.per.fragment;

import cn.com.raldato.mobilebank.per.activity.MainActivity;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.login.SessionTimeoutManager;

class WealthMainLoginCallback extends ResponseCallback<String> {
    final WealthFragment fragment;
    WealthMainLoginCallback(WealthFragment fragment, Class clazz) {
        super(clazz);
        this.fragment = fragment;
    }
    @Override
    public void onSuccess(String result) {
        // When the activity is not a MainActivity, success does nothing and the loading indicator
        // stays shown.
        if (fragment.activity instanceof MainActivity) {
            ((MainActivity) fragment.activity).checkUserU(new WealthLoginTypeCallback(this));
        }
    }
    @Override
    public void onFailure(String responseCode, String errorResp) {
        fragment.dismissLoading();
        SessionTimeoutManager.getInstance().handleErrorCode(responseCode, errorResp, fragment.activity);
    }
}
