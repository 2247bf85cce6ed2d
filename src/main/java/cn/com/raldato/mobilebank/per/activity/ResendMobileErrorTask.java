/*
 * Runs on the bind activity's handler after a resend-mobile response with a non-success STATUS. It
 * shows a long toast with a failure prefix and the response's ResponseMsg, then dismisses the
 * loading dialog.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.widget.Toast;

import cn.com.raldato.mobilebank.per.entitiy.login.ResendMobilePassword;

class ResendMobileErrorTask implements Runnable {

    final DeviceBindResendMobileCallback callback;
    final ResendMobilePassword response;

    ResendMobileErrorTask(DeviceBindResendMobileCallback callback, ResendMobilePassword response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        Toast.makeText(callback.activity.context, "重新发送失败:" + response.getResponseMsg(),
                Toast.LENGTH_LONG).show();
        callback.activity.loadingDialog.dismiss();
    }
}
