/*
 * Handles the bind reply whose code marks too many wrong passwords. It shows the server message,
 * closes the bind dialog, resets the user session and clears the password on the login screen.
 */
package cn.com.raldato.mobilebank.per.views;

import android.widget.Toast;

import cn.com.raldato.mobilebank.per.activity.LoginActivity;
import cn.com.raldato.mobilebank.per.entitiy.login.DeviceBindBean;
import cn.com.raldato.mobilebank.per.session.UserSession;

class BindPasswordLockedRunnable implements Runnable {
    final DeviceBindCallback parent;
    final DeviceBindBean bean;

    BindPasswordLockedRunnable(DeviceBindCallback parent, DeviceBindBean bean) {
        this.parent = parent;
        this.bean = bean;
    }

    @Override
    public void run() {
        Toast.makeText(parent.view.activity, (new StringBuilder()).append("绑定失败:").append(bean.getResponseMsg()).toString(), Toast.LENGTH_LONG).show();
        parent.view.bindDialog.dismiss();
        // The cast on the next line requires the bind view's activity to be a LoginActivity.
        UserSession.getInstance().reset();
        ((LoginActivity) parent.view.activity).clearPassword();
    }
}
