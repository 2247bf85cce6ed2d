/*
 * Shows the session-timeout alert: it closes the loading dialog, builds a system-notice dialog
 * asking the user to log in again and wires its confirm button to SessionTimeoutLoginListener.
 */
package cn.com.raldato.mobilebank.per.fragment;

import cn.com.raldato.mobilebank.per.views.CustomDialog2;

class SessionTimeoutRunnable implements Runnable {
    final CallFinancialManager callFinancialManager;

    SessionTimeoutRunnable(CallFinancialManager manager) {
        callFinancialManager = manager;
    }

    @Override
    public void run() {
        // loadingDialog is used without a null check, so this must only run while the manager
        // holds one.
        callFinancialManager.loadingDialog.dismiss();
        // The builder is kept on the manager, replacing any earlier one.
        callFinancialManager.dialogBuilder = new CustomDialog2.AlertDialogBuilder(callFinancialManager.context);
        callFinancialManager.dialogBuilder.setMessage("当前会话超时,请重新登录!");
        callFinancialManager.dialogBuilder.setTitle("系统提示");
        callFinancialManager.dialogBuilder.setPositiveButton("确定", new SessionTimeoutLoginListener(this));
        callFinancialManager.dialogBuilder.create().show();
    }
}
