/*
 * Posted when the system password resend returns a non-success STATUS. It toasts a failure prefix
 * followed by the response's MSG field, then dismisses the bind activity's loading dialog.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.widget.Toast;

import cn.com.raldato.mobilebank.per.entitiy.login.ResendSysPwd;

class ResendSysPwdErrorTask implements Runnable {

    final DeviceBindResendSysPwdCallback callback;
    final ResendSysPwd response;

    ResendSysPwdErrorTask(DeviceBindResendSysPwdCallback callback, ResendSysPwd response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        Toast.makeText(callback.activity.context, "重新发送失败:" + response.getMSG(),
                Toast.LENGTH_LONG).show();
        callback.activity.loadingDialog.dismiss();
    }
}
