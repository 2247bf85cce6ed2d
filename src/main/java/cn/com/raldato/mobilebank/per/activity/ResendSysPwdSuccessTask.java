/*
 * Posted after a successful system password resend. It sets sendType to 2, stores the response in
 * ResendSysPwd's static holder and starts a resend countdown. It then tells the user, in a long
 * toast, which phone will get the call, and dismisses the loading dialog.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.widget.Toast;

import cn.com.raldato.mobilebank.per.entitiy.login.LoginBean;
import cn.com.raldato.mobilebank.per.entitiy.login.ResendSysPwd;

class ResendSysPwdSuccessTask implements Runnable {

    final DeviceBindResendSysPwdCallback callback;
    final ResendSysPwd response;

    ResendSysPwdSuccessTask(DeviceBindResendSysPwdCallback callback, ResendSysPwd response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        callback.activity.sendType = 2;
        ResendSysPwd.getInstances();
        ResendSysPwd.setResendSysPwd(response);
        // A total of 90000 ms with 1000 ms ticks gives 90 one-second ticks.
        callback.activity.countDownTimer = callback.activity
                .new ResendCountDownTimer(90000L, 1000L);
        callback.activity.countDownTimer.start();

        String mobile = LoginBean.getInstances().getLoginMobileNo();
        // Takes the last four characters, so a number ending in 5678 yields "5678"; a number
        // shorter than four characters makes substring throw.
        String lastDigitsMobile = mobile.substring(mobile.length() - 4,
                mobile.length());
        String message = "您尾号为" + lastDigitsMobile + "的手机号码将接到90000的来电,请及时接听";

        Toast.makeText(callback.activity.context, message, Toast.LENGTH_LONG).show();
        callback.activity.loadingDialog.dismiss();
    }
}
