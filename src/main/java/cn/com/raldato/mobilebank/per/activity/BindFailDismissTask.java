/*
 * Runnable that reports a failed device binding: it shows the bind result's response message in a
 * toast, then acts on the callback's activity.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.widget.Toast;

import cn.com.raldato.mobilebank.per.entitiy.login.DeviceBindBean;

/**
 * 绑定失败对话框关闭任务实现
 */
class BindFailDismissTask implements Runnable {
    
    final DeviceBindCallback owner;
    final DeviceBindBean bindResult;
    
    BindFailDismissTask(DeviceBindCallback owner, DeviceBindBean bindResult) {
        this.owner = owner;
        this.bindResult = bindResult;
    }
    
    @Override
    public void run() {
        // Duration 1 equals Toast.LENGTH_LONG; the text is the fixed prefix plus getResponseMsg(),
        // so a null message prints as "null".
        Toast.makeText(this.owner.activity.context,
                "绑定失败:" + this.bindResult.getResponseMsg(), 1).show();
        // Dismisses the activity's loading dialog instead of resetting the session.
        this.owner.activity.loadingDialog.dismiss();
    }
}
