/*
 * Login verification step for IndexFragmentNew. Success forwards to MainActivity.checkUserU with a
 * LoginVerifyListener. Failure toasts the message and lets SessionTimeoutManager handle the code.
 */
package cn.com.raldato.mobilebank.per.fragment;

import cn.com.raldato.mobilebank.per.activity.MainActivity;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.login.SessionTimeoutManager;
import cn.com.raldato.mobilebank.per.utils.ToastUtil;

class LoginVerifyCallback extends ResponseCallback<String> {

    final IndexFragmentNew fragment;
    LoginVerifyCallback(IndexFragmentNew fragment, Class<String> responseClass) {
        super(responseClass);
        this.fragment=fragment;
    }

    @Override
    public void onSuccess(String response) {
        // Any host other than MainActivity ends the flow here without the user check.
        if (fragment.activity instanceof MainActivity)
            ((MainActivity)fragment.activity).checkUserU(new LoginVerifyListener(this));
    }

    @Override
    public void onFailure(String code, String message) {
        ToastUtil.showSingleToast(this.fragment.activity, message);
        SessionTimeoutManager.getInstance().handleErrorCode(code, message, this.fragment.activity);
    }
}
