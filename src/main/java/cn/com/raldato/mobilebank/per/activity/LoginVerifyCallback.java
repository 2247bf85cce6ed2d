/*
 * Handles the second step of face login for the login activity. AppConfig.signVerifying is cleared
 * and the loading indicator is stopped on a request failure and on any status other than 1. The
 * flag is therefore left set only when the flow goes on into loginWithFace.
 */
package cn.com.raldato.mobilebank.per.activity;

import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.entitiy.verifi.VerifiReultVo;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.log.Logger2;

/**
 * Callback for the verification result request
 */
class LoginVerifyCallback extends ResponseCallback<VerifiReultVo> {

    final LoginActivity activity;
    /**
     * Face data carried unchanged from construction to loginWithFace.
     */
    final byte[] bytes;

    LoginVerifyCallback(LoginActivity activity, Class clazz, byte[] b) {
        super(clazz);
        this.activity = activity;
        bytes = b;
    }

    @Override
    public void onFailure(String code, String msg) {
        Logger2.info("VerifiReultVo onFailure---", code + ";" + msg);
        activity.dismissLoading();
        // The shared flag is cleared here and in the non-1 branch, which marks verification as
        // over on each path that ends the flow.
        AppConfig.signVerifying = false;
        activity.showError(msg);
    }

    @Override
    public void onSuccess(VerifiReultVo verifiReultVo) {
        // toString on a null result, or a null status in the check below, throws before any branch
        // runs.
        Logger2.info("VerifiReultVo onSuccess---", verifiReultVo.toString());
        // Status "1" passes the stored bytes on to the face login. Anything else ends the flow
        // with the server message.
        if (verifiReultVo.getSTATUS().equals("1")) {
            activity.loginWithFace(bytes);
        } else {
            activity.dismissLoading();
            AppConfig.signVerifying = false;
            activity.showSigningError(verifiReultVo.getMSG());
        }
    }
}
