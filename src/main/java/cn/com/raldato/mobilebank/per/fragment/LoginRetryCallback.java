/*
 * Login step whose success runs MainActivity.checkUserU with a LoginRetryListener, which restarts
 * the index fragment when the check passes.
 */
package cn.com.raldato.mobilebank.per.fragment;

import cn.com.raldato.mobilebank.per.activity.MainActivity;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.login.SessionTimeoutManager;

class LoginRetryCallback extends ResponseCallback<String> {
    final IndexFragmentNew fragment;
    LoginRetryCallback(IndexFragmentNew fragment, Class<String> responseClass) {
        super(responseClass);
        this.fragment=fragment;
    }
    @Override
    public void onSuccess(String response) {
        if (fragment.activity instanceof MainActivity){
            ((MainActivity)fragment.activity).checkUserU(new LoginRetryListener(this));
        }
    }

    @Override
    public void onFailure(String code, String message) {
        // No toast is shown on this failure path; loading is dismissed and SessionTimeoutManager
        // alone reacts to the code.
        fragment.dismissLoading();
        SessionTimeoutManager.getInstance().handleErrorCode(code,message, this.fragment.activity);
    }
}
