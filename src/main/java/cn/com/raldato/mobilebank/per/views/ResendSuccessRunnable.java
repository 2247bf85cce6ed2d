/*
 * Confirms that the one-time password was sent again and asks the user to bind, then dismisses the
 * loading dialog.
 */
package cn.com.raldato.mobilebank.per.views;

import android.widget.Toast;

class ResendSuccessRunnable implements Runnable {
    final ResendCallback parent;

    ResendSuccessRunnable(ResendCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        Toast.makeText(parent.view.activity, "动态密码重新发送成功,请进行绑定!", Toast.LENGTH_LONG).show();
        parent.view.loadingDialog.dismiss();
    }
}
