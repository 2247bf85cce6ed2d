/*
 * Handles the reply to a request to resend the one-time password from DeviceBindView. Every
 * outcome is posted to the view's handler as a runnable, and each runnable dismisses the loading
 * dialog after its toast.
 */
package cn.com.raldato.mobilebank.per.views;

import cn.com.raldato.mobilebank.per.entitiy.login.ResendMobilePassword;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.log.Logger2;

class ResendCallback extends ResponseCallback<ResendMobilePassword> {
    final DeviceBindView view;

    ResendCallback(DeviceBindView view, Class responseClass) {
        super(responseClass);
        this.view = view;
    }

    @Override
    public void onFailure(String code, String msg) {
        Logger2.info("VerifiReultVo onFailure---", (new StringBuilder()).append(code).append(";").append(msg).toString());
        view.handler.post(new ResendErrorRunnable(this, msg));
    }

    @Override
    public void onSuccess(ResendMobilePassword result) {
        Logger2.info("VerifiReultVo onSuccess---", result.toString());
        // Status 1 means the password was sent; getSTATUS must not be null, and any other value
        // shows the server's message.
        if (!result.getSTATUS().equals("1"))
            view.handler.post(new ResendFailedRunnable(this, result));
        else
            view.handler.post(new ResendSuccessRunnable(this));
    }
}
