package cn.com.raldato.mobilebank.per.views;

import cn.com.raldato.mobilebank.per.entitiy.login.ResendMobilePassword;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.log.Logger2;

/**
 * Handles the mobile password resend. Every outcome is posted to the view's handler, so the toast
 * and the dialog run on that handler's thread.
 */
class ResendCallback extends ResponseCallback<ResendMobilePassword> {
    final DeviceBindView view;

    ResendCallback(DeviceBindView view, Class responseClass) {
        super(responseClass);
        this.view = view;
    }

    @Override
    public void onFailure(String s, String s1) {
        Logger2.info("VerifiReultVo onFailure---", (new StringBuilder()).append(s).append(";").append(s1).toString());
        view.handler.post(new ResendErrorRunnable(this, s1));
    }

    @Override
    public void onSuccess(ResendMobilePassword resendmobilepassword) {
        Logger2.info("VerifiReultVo onSuccess---", resendmobilepassword.toString());
        // Only STATUS "1" counts as success. Any other value shows the server's message.
        if (!resendmobilepassword.getSTATUS().equals("1"))
            view.handler.post(new ResendFailedRunnable(this, resendmobilepassword));
        else
            view.handler.post(new ResendSuccessRunnable(this));
    }
}
