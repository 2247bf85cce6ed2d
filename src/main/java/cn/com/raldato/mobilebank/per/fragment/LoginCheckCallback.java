/*
 * First step of a login check from IndexFragmentNew. A successful request hands over to
 * MainActivity.checkUserU with a LoginCheckListener. A failure shows the message and passes the
 * code to SessionTimeoutManager.
 */
package cn.com.raldato.mobilebank.per.fragment;

import cn.com.raldato.mobilebank.per.activity.MainActivity;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.login.SessionTimeoutManager;
import cn.com.raldato.mobilebank.per.utils.ToastUtil;

class LoginCheckCallback extends ResponseCallback<String> {
    final IndexFragmentNew fragment;
    LoginCheckCallback(IndexFragmentNew fragment, Class<String> responseClass) {
        super(responseClass);
        this.fragment=fragment;
    }

    @Override
    public void onSuccess(String response) {
        // The follow-up user check runs only when the host is a MainActivity; otherwise a success
        // does nothing further.
        if (fragment.activity instanceof MainActivity)
            ((MainActivity) fragment.activity).checkUserU(new LoginCheckListener(this));
    }

    @Override
    public void onFailure(String code, String message) {
        ToastUtil.showSingleToast(this.fragment.activity, message);
        SessionTimeoutManager.getInstance().handleErrorCode(code, message, this.fragment.activity);
    }
}
