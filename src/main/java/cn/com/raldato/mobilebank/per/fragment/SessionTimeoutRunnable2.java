/*
 * Runnable that swaps the loading dialog for a session-timeout alert. It stores the CustomDialog2
 * builder in fragment.dialogBuilder and wires the OK button to SessionTimeoutClickListener.
 */
package cn.com.raldato.mobilebank.per.fragment;

import cn.com.raldato.mobilebank.per.views.CustomDialog2;

class SessionTimeoutRunnable2 implements Runnable {
    final SpdbFinancailDidiFragment fragment;
    SessionTimeoutRunnable2(SpdbFinancailDidiFragment fragment) { this.fragment = fragment; }
    @Override
    public void run() {
        // The dismiss has no null check, so loadingDialog must be set whenever this runs.
        fragment.loadingDialog.dismiss();
        fragment.dialogBuilder = new CustomDialog2.AlertDialogBuilder(fragment.context);
        fragment.dialogBuilder.setMessage("当前会话超时,请重新登录!");
        fragment.dialogBuilder.setTitle("系统提示");
        fragment.dialogBuilder.setPositiveButton("确定", new SessionTimeoutClickListener(this));
        fragment.dialogBuilder.create().show();
    }
}
