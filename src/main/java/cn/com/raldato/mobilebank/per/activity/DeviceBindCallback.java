/*
 * Handles the device-bind response for the bind screen. Both paths log and dismiss the loading
 * dialog, and a failure posts a toast task to the activity handler. A STATUS of "1" either sends
 * message 9 when LoginActivity.accountHint is "1", or applies the bind result, copies four
 * response fields into the UserSession singleton, returns RESULT_OK and finishes. Any other status
 * posts one of two failure tasks, chosen by response code.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import cn.com.raldato.mobilebank.per.entitiy.login.DeviceBindBean;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.session.UserSession;

class DeviceBindCallback extends ResponseCallback<DeviceBindBean> {

    final DeviceBindActivity activity;

    DeviceBindCallback(DeviceBindActivity activity, Class responseType) {
        super(responseType);
        this.activity = activity;
    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {
        Logger2.info("VerifiReultVo onFailure---", errorCode + ";" + errorMsg);
        activity.loadingDialog.dismiss();
        activity.handler.post(new ShowToastTask(this, errorMsg));
    }

    @Override
    public void onSuccess(DeviceBindBean response) {
        Logger2.info("VerifiReultVo onSuccess---", response.toString());
        activity.loadingDialog.dismiss();
        if (!response.getSTATUS().equals("") && "1".equals(response.getSTATUS())) {
            // Message what 9 is the code DeviceBindPasswordHandler handles by showing its security
            // prompt; this path does not finish the activity.
            if (LoginActivity.accountHint.equals("1")) {
                Message msg = new Message();
                msg.what = 9;
                activity.handler.sendMessage(msg);
            } else {
                activity.handleBindResult(response);
                UserSession session = UserSession.getInstance();
                session.setSessionTag(response.getClientLoginPlatform());
                session.setServerUrl(response.getLoginWelcome());
                session.setSignKey(response.getLoginWelcomeTxt());
                session.setChallenge(response.getClientLoginTime());
                Intent intent = new Intent();
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        } else {
            // Only the ValidPasswordTimesErr code selects BindFailToastCloseTask; every other
            // non-success code selects BindFailDismissTask.
            if ("mbk.validation.ValidPasswordTimesErr".equals(response.getResponseCode())) {
                activity.handler.post(new BindFailToastCloseTask(this, response));
            } else {
                activity.handler.post(new BindFailDismissTask(this, response));
            }
        }
    }
}
