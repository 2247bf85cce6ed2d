package cn.com.raldato.mobilebank.per.views;

import android.os.Message;

import cn.com.raldato.mobilebank.per.activity.LoginActivity;
import cn.com.raldato.mobilebank.per.entitiy.login.DeviceBindBean;
import cn.com.raldato.mobilebank.per.entitiy.login.LoginBean;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.session.UserSession;

/**
 * Handles the device-binding response. Both callbacks dismiss the loading dialog directly before
 * anything is posted.
 */
class DeviceBindCallback extends ResponseCallback<DeviceBindBean> {
    final DeviceBindView view;

    DeviceBindCallback(DeviceBindView view, Class responseClass) {
        super(responseClass);
        this.view = view;
    }

    @Override
    public void onFailure(String s, String s1) {
        Logger2.info("VerifiReultVo onFailure---", (new StringBuilder()).append(s).append(";").append(s1).toString());
        view.loadingDialog.dismiss();
        view.handler.post(new BindErrorToastRunnable(this, s1));
    }

    @Override
    public void onSuccess(DeviceBindBean devicebindbean) {
        Logger2.info("VerifiReultVo onSuccess---", devicebindbean.toString());
        view.loadingDialog.dismiss();
        if (!devicebindbean.getSTATUS().equals("") && "1".equals(devicebindbean.getSTATUS())) {
            // When accountHint is "1", login is handed to the view's handler as message 9 instead
            // of being finished here.
            if (LoginActivity.accountHint.equals("1")) {
                view.bindDialog.dismiss();
                Message message = new Message();
                message.what = 9;
                view.handler.sendMessage(message);
            } else {
                view.bindDialog.dismiss();
                // The bind response fills these session fields first, so the login step below sees
                // them.
                UserSession usersession = UserSession.getInstance();
                usersession.setSessionTag(devicebindbean.getClientLoginPlatform());
                usersession.setServerUrl(devicebindbean.getLoginWelcome());
                usersession.setSignKey(devicebindbean.getLoginWelcomeTxt());
                usersession.setChallenge(devicebindbean.getClientLoginTime());
                // view.activity must be a LoginActivity. personalLoginFlag picks which handler
                // receives the shared LoginBean instance.
                LoginActivity loginactivity = (LoginActivity) view.activity;
                if (loginactivity.personalLoginFlag)
                    loginactivity.handleLoginResult(LoginBean.getInstances());
                else
                    loginactivity.handleLoginType(LoginBean.getInstances());
            }
        } else if ("mbk.validation.ValidPasswordTimesErr".equals(devicebindbean.getResponseCode())) {
            // The password-attempt error closes the bind dialog and resets the session. Any other
            // failure only shows the message.
            view.handler.post(new BindPasswordLockedRunnable(this, devicebindbean));
        } else {
            view.handler.post(new BindFailedRunnable(this, devicebindbean));
        }
    }
}
