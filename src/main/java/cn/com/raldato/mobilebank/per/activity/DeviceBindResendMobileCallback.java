/*
 * Handles the response to resending the mobile dynamic password. Each outcome is posted to the
 * activity handler as a task, so the toast and the loading-dialog dismissal run on that handler's
 * thread. A transport failure posts the failure task with the error text, a STATUS other than "1"
 * posts the error task with the response, and "1" posts the success task.
 */
package cn.com.raldato.mobilebank.per.activity;

import cn.com.raldato.mobilebank.per.entitiy.login.ResendMobilePassword;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.log.Logger2;

class DeviceBindResendMobileCallback extends ResponseCallback<ResendMobilePassword> {

    final DeviceBindActivity activity;

    DeviceBindResendMobileCallback(DeviceBindActivity activity, Class responseType) {
        super(responseType);
        this.activity = activity;
    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {
        Logger2.info("VerifiReultVo onFailure---", errorCode + ";" + errorMsg);
        activity.handler.post(new ResendMobileFailureTask(this, errorMsg));
    }

    @Override
    public void onSuccess(ResendMobilePassword response) {
        Logger2.info("VerifiReultVo onSuccess---", response.toString());
        if (!response.getSTATUS().equals("1")) {
            activity.handler.post(new ResendMobileErrorTask(this, response));
        } else {
            activity.handler.post(new ResendMobileSuccessTask(this));
        }
    }
}
