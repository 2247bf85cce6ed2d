/*
 * Posted when the mobile password resend fails in transport. It shows the given error text as a
 * long toast, then dismisses the bind activity's loading dialog.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.widget.Toast;

class ResendMobileFailureTask implements Runnable {

    final DeviceBindResendMobileCallback callback;
    final String message;

    ResendMobileFailureTask(DeviceBindResendMobileCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(callback.activity.context, message, Toast.LENGTH_LONG)
                .show();
        callback.activity.loadingDialog.dismiss();
    }
}
