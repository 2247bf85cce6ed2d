/*
 * Hides the list activity's loading indicator, then shows a prompt saying the user is not logged
 * in and asking whether to log in now. Cancel finishes the activity and OK opens the login screen.
 */
package cn.com.raldato.mobilebank.per.quickpay;

import cn.com.raldato.mobilebank.per.views.CustomDialog2;

class LoginPromptRunnable implements Runnable {
    final QuickpassPayListActivity activity;

    LoginPromptRunnable(QuickpassPayListActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.hideLoading();
        CustomDialog2.AlertDialogBuilder builder = new CustomDialog2.AlertDialogBuilder(this.activity.context).setTitle("提示").setMessage(
                "您尚未登录示例手机银行，是否现在登录");
        builder.setNegativeButton("取消", new LoginCancelListener2(this));
        builder.setPositiveButton("确定", new LoginOkListener(this));
        builder.create().show();
    }
}
