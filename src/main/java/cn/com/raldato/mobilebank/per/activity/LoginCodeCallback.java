/*
 * Handles the first step of face login in LoginActivity. A CodeVo with status 1 is passed,
 * together with the stored bytes, to verifySignCodesForFace. Any other status shows the server
 * message as a toast, and a request failure goes to showError. Both of those paths stop the
 * loading indicator.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.widget.Toast;

import cn.com.raldato.mobilebank.per.entitiy.verifi.CodeVo;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.log.Logger2;

/**
 * Callback for the verification code request
 */
class LoginCodeCallback extends ResponseCallback<CodeVo> {

    final LoginActivity activity;
    /**
     * Bytes captured at construction and passed unchanged to the next step of the flow.
     */
    final byte[] bytes;

    LoginCodeCallback(LoginActivity activity, Class clazz, byte[] b) {
        super(clazz);
        this.activity = activity;
        bytes = b;
    }

    @Override
    public void onFailure(String code, String msg) {
        Logger2.info("CodeVo onFailure---", code + ";" + msg);
        activity.dismissLoading();
        activity.showError(msg);
    }

    @Override
    public void onSuccess(CodeVo codeVo) {
        Logger2.info("CodeVo onSuccess---", codeVo.toString());
        // Loading is left running on status 1 because the flow continues. A null status would
        // throw before either branch runs.
        if (codeVo.getSTATUS().equals("1")) {
            activity.verifySignCodesForFace(codeVo, bytes);
        } else {
            Toast.makeText(activity.context, codeVo.getMSG(), Toast.LENGTH_LONG).show();
            activity.dismissLoading();
        }
    }
}
