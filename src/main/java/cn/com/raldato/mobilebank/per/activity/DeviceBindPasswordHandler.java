/*
 * Handler for the bind activity that reacts only to message what 9, which DeviceBindCallback sends
 * on a successful bind when the account hint is "1". It builds a security prompt whose cancel
 * button resets the session and whose confirm button opens the password change page. The builder
 * and the created dialog are kept on the activity.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.os.Handler;
import android.os.Message;

import cn.com.raldato.mobilebank.per.views.CustomDialog2;

/**
 * Handler that creates a "安全提示" dialog with 确定 and 取消 buttons.
 */
class DeviceBindPasswordHandler extends Handler {

    final DeviceBindActivity activity;

    DeviceBindPasswordHandler(DeviceBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 9) {
            activity.dialogBuilder = new CustomDialog2.AlertDialogBuilder(activity.context)
                    .setTitle("安全提示")
                    .setMessage("您设置的初始密码太简单，为保障您的资金安全，建议您重新设置查询密码。点击确定立即修改。")
                    .setNegativeButton("取消", new DeviceBindPasswordCancelListener(this))
                    .setPositiveButton("确定", new DeviceBindPasswordOkListener(this));
            activity.dialog4 = activity.dialogBuilder.create();
            activity.dialog4.show();
        }
    }
}
