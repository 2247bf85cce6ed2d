/*
 * Runs when a resend reply has a status other than 1. It shows a fixed failure prefix and the
 * server's response message as a long toast, then dismisses the bind view's loading dialog.
 */
package cn.com.raldato.mobilebank.per.views;

import android.widget.Toast;

import cn.com.raldato.mobilebank.per.entitiy.login.ResendMobilePassword;

class ResendFailedRunnable implements Runnable {
    final ResendCallback parent;
    final ResendMobilePassword result;

    ResendFailedRunnable(ResendCallback parent, ResendMobilePassword result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void run() {
        Toast.makeText(parent.view.activity, (new StringBuilder()).append("重新发送失败:").append(result.getResponseMsg()).toString(), Toast.LENGTH_LONG).show();
        parent.view.loadingDialog.dismiss();
    }
}
