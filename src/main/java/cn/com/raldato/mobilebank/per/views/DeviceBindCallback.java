/*
 * Receives the device-bind reply for DeviceBindView and routes it. On success it either hands off
 * to the view's handler or fills the user session and continues the login in LoginActivity. Errors
 * are shown through runnables posted to the same handler. The view's activity must be a
 * LoginActivity for the success and locked paths.
 */
package cn.com.raldato.mobilebank.per.views;

import android.os.Message;

import cn.com.raldato.mobilebank.per.activity.LoginActivity;
import cn.com.raldato.mobilebank.per.entitiy.login.DeviceBindBean;
import cn.com.raldato.mobilebank.per.entitiy.login.LoginBean;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.session.UserSession;

class DeviceBindCallback extends ResponseCallback<DeviceBindBean> {
    final DeviceBindView view;

    DeviceBindCallback(DeviceBindView view, Class responseClass) {
        super(responseClass);
        this.view = view;
    }

    @Override
    public void onFailure(String code, String msg) {
        Logger2.info("VerifiReultVo onFailure---", (new StringBuilder()).append(code).append(";").append(msg).toString());
        // The loading dialog is dismissed directly here, before the toast is posted.
        view.loadingDialog.dismiss();
        view.handler.post(new BindErrorToastRunnable(this, msg));
    }

    @Override
    public void onSuccess(DeviceBindBean bean) {
        Logger2.info("VerifiReultVo onSuccess---", bean.toString());
        view.loadingDialog.dismiss();
        // getSTATUS must not be null here; only status 1 counts as bound.
        if (!bean.getSTATUS().equals("") && "1".equals(bean.getSTATUS())) {
            // When accountHint is 1 the bind dialog closes and message code 9 is left to the
            // view's handler instead of logging in here.
            if (LoginActivity.accountHint.equals("1")) {
                view.bindDialog.dismiss();
                Message message = new Message();
                message.what = 9;
                view.handler.sendMessage(message);
            } else {
                view.bindDialog.dismiss();
                UserSession userSession = UserSession.getInstance();
                // Four values from the reply are copied into the session before LoginActivity
                // continues below.
                userSession.setSessionTag(bean.getClientLoginPlatform());
                userSession.setServerUrl(bean.getLoginWelcome());
                userSession.setSignKey(bean.getLoginWelcomeTxt());
                userSession.setChallenge(bean.getClientLoginTime());
                LoginActivity loginActivity = (LoginActivity) view.activity;
                // personalLoginFlag chooses between handleLoginResult and handleLoginType, and
                // both receive the shared LoginBean instance.
                if (loginActivity.personalLoginFlag)
                    loginActivity.handleLoginResult(LoginBean.getInstances());
                else
                    loginActivity.handleLoginType(LoginBean.getInstances());
            }
        } else if ("mbk.validation.ValidPasswordTimesErr".equals(bean.getResponseCode())) {
            // A ValidPasswordTimesErr code gets the locked handling; any other failure gets the
            // generic failed toast.
            view.handler.post(new BindPasswordLockedRunnable(this, bean));
        } else {
            view.handler.post(new BindFailedRunnable(this, bean));
        }
    }
}
