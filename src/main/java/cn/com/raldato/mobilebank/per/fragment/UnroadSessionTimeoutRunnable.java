/*
 * Runnable that replaces the unroad fragment's loading dialog with a session-timeout alert. Its
 * builder is kept in fragment.dialogBuilder, and its OK button goes to
 * UnroadSessionTimeoutClickListener.
 */
package cn.com.raldato.mobilebank.per.fragment;

import cn.com.raldato.mobilebank.per.views.CustomDialog2;

class UnroadSessionTimeoutRunnable implements Runnable {
    final SpdbFinancailDidiUnroadFragment fragment;
    UnroadSessionTimeoutRunnable(SpdbFinancailDidiUnroadFragment fragment) { this.fragment = fragment; }
    @Override
    public void run() {
        // No null check is made here, so loadingDialog must already exist when this runs.
        fragment.loadingDialog.dismiss();
        fragment.dialogBuilder = new CustomDialog2.AlertDialogBuilder(fragment.context);
        fragment.dialogBuilder.setMessage("当前会话超时,请重新登录!");
        fragment.dialogBuilder.setTitle("系统提示");
        fragment.dialogBuilder.setPositiveButton("确定", new UnroadSessionTimeoutClickListener(this));
        fragment.dialogBuilder.create().show();
    }
}
