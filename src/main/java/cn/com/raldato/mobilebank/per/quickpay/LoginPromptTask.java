package cn.com.raldato.mobilebank.per.quickpay;

import cn.com.raldato.mobilebank.per.views.CustomDialog2;

/**
 * Closes the activity's loading dialog and asks whether to log in now. The four strings are kept
 * for the login screen.
 */
class LoginPromptTask
  implements Runnable
{
  final String accountName;
  final String accountNo;
  final String bankPaymentLevel;
  final QuickpassPaySelectActivity activity;
  final String mobileNo;

  LoginPromptTask(QuickpassPaySelectActivity paramQuickpassPaySelectActivity, String paramString1, String paramString2, String paramString3, String paramString4)
  {
    this.activity = paramQuickpassPaySelectActivity;
    this.accountNo = paramString1;
    this.accountName = paramString2;
    this.mobileNo = paramString3;
    this.bankPaymentLevel = paramString4;
  }

  @Override
  public void run()
  {
    // The loading dialog is dismissed before the prompt is built, so only the prompt stays on
    // screen.
    this.activity.loadingDialog.dismiss();
    new CustomDialog2.AlertDialogBuilder(this.activity.context).setTitle("提示").setMessage("您尚未登录晨星手机银行，是否现在登录").setNegativeButton("取消", new LoginCancelListener(this)).setPositiveButton("确定", new LoginConfirmListener(this)).create().show();
  }
}
