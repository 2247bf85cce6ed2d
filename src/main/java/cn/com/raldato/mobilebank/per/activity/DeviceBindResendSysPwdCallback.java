/*
 * Handles the response to resending the system password for the bind screen. Each outcome is
 * logged and posted to the activity handler as a task, so the UI work runs on that handler's
 * thread.
 */
package cn.com.raldato.mobilebank.per.activity;

import cn.com.raldato.mobilebank.per.entitiy.login.ResendSysPwd;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.log.Logger2;

/**
 * Response callback for resending the system password.
 */
class DeviceBindResendSysPwdCallback extends ResponseCallback<ResendSysPwd> {

    final DeviceBindActivity activity;

    DeviceBindResendSysPwdCallback(DeviceBindActivity activity, Class responseType) {
        super(responseType);
        this.activity = activity;
    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {
        Logger2.info("VerifiReultVo onFailure---", errorCode + ";" + errorMsg);
        activity.handler.post(new ResendSysPwdFailureTask(this, errorMsg));
    }

    @Override
    public void onSuccess(ResendSysPwd response) {
        Logger2.info("VerifiReultVo onSuccess---", response.toString());
        // Only an exact STATUS of "1" counts as success, and the success task receives the
        // response so it can store it and start the resend countdown.
        if (!response.getSTATUS().equals("1")) {
            activity.handler.post(new ResendSysPwdErrorTask(this, response));
        } else {
            activity.handler.post(new ResendSysPwdSuccessTask(this, response));
        }
    }
}
