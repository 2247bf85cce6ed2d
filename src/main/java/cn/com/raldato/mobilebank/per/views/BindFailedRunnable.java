/*
 * Reports a rejected device bind by showing a fixed prefix and the server's response message as a
 * long toast, then dismisses the bind view's loading dialog.
 */
package cn.com.raldato.mobilebank.per.views;

import android.widget.Toast;

import cn.com.raldato.mobilebank.per.entitiy.login.DeviceBindBean;

class BindFailedRunnable implements Runnable {
    final DeviceBindCallback parent;
    final DeviceBindBean bean;

    BindFailedRunnable(DeviceBindCallback parent, DeviceBindBean bean) {
        this.parent = parent;
        this.bean = bean;
    }

    @Override
    public void run() {
        Toast.makeText(parent.view.activity, (new StringBuilder()).append("绑定失败:").append(bean.getResponseMsg()).toString(), Toast.LENGTH_LONG).show();
        parent.view.loadingDialog.dismiss();
    }
}
