/*
 * Runnable for a failed device binding that shows the response message in a long toast and then
 * resets the shared user session.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.widget.Toast;

import cn.com.raldato.mobilebank.per.entitiy.login.DeviceBindBean;
import cn.com.raldato.mobilebank.per.session.UserSession;

/**
 * 绑定失败时提示并重置会话的任务实现
 */
class BindFailToastCloseTask implements Runnable {
    
    final DeviceBindCallback owner;
    final DeviceBindBean bindResult;
    
    BindFailToastCloseTask(DeviceBindCallback owner, DeviceBindBean bindResult) {
        this.owner = owner;
        this.bindResult = bindResult;
    }
    
    @Override
    public void run() {
        Toast.makeText(this.owner.activity.context,
                "绑定失败:" + this.bindResult.getResponseMsg(), 1).show();
        // The reset runs after the toast is queued, so later reads of the UserSession singleton
        // start from a reset state.
        UserSession.getInstance().reset();
    }
}
