/*
 * Response callback for a string request from the login activity that only writes to the log. It
 * logs the message on failure and the body on success. The failure code is dropped and the UI is
 * not touched.
 */
package cn.com.raldato.mobilebank.per.activity;

import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.log.Logger2;

/**
 * String callback that only logs the response
 */
class LoginStringCallback extends ResponseCallback<String> {

    final LoginActivity activity;

    LoginStringCallback(LoginActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onFailure(String code, String msg) {
        Logger2.info(msg);
    }

    @Override
    public void onSuccess(String s) {
        Logger2.info(s);
    }
}
