/*
 * Posted after a successful mobile password resend. It shows a fixed long success toast and
 * dismisses the bind activity's loading dialog.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.widget.Toast;

class ResendMobileSuccessTask implements Runnable {

    final DeviceBindResendMobileCallback callback;

    ResendMobileSuccessTask(DeviceBindResendMobileCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Toast.makeText(callback.activity.context, "动态密码重新发送成功,请进行绑定!",
                Toast.LENGTH_LONG).show();
        callback.activity.loadingDialog.dismiss();
    }
}
