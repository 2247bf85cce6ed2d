/*
 * Runnable that swaps the result screen's loading dialog for a session-timeout alert whose confirm
 * button goes to SessionTimeoutLoginClickListener. loadingDialog must be non-null when this runs,
 * since it is dismissed without a check.
 */
package cn.com.raldato.mobilebank.per.activity;

import cn.com.raldato.mobilebank.per.views.CustomDialog2;

class SessionTimeoutTask3 implements Runnable {
    final CallManagerResultActivity activity;

    SessionTimeoutTask3(CallManagerResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.loadingDialog.dismiss();
        // The new builder is kept on the activity in dialog3.
        this.activity.dialog3 = new CustomDialog2.AlertDialogBuilder(this.activity.context);
        this.activity.dialog3.setMessage("当前会话超时,请重新登录!");
        this.activity.dialog3.setTitle("系统提示");
        this.activity.dialog3.setPositiveButton("确定", new SessionTimeoutLoginClickListener(this));
        this.activity.dialog3.create().show();
    }
}
