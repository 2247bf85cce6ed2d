/*
 * Runnable that holds one payee's account number, name, mobile number and payment level. It
 * dismisses the activity's loading dialog and shows a login prompt. Cancel goes to
 * LoginCancelListener, which finishes the activity. Confirm goes to LoginConfirmListener, which
 * reads the stored fields to open the login screen.
 */
package cn.com.raldato.mobilebank.per.quickpay;

import cn.com.raldato.mobilebank.per.views.CustomDialog2;

class LoginPromptTask
  implements Runnable
{
  final String accountName;
  final String accountNo;
  final String bankPaymentLevel;
  final QuickpassPaySelectActivity activity;
  final String mobileNo;

  LoginPromptTask(QuickpassPaySelectActivity activity, String accountNo, String accountName, String mobileNo, String bankPaymentLevel)
  {
    this.activity = activity;
    this.accountNo = accountNo;
    this.accountName = accountName;
    this.mobileNo = mobileNo;
    this.bankPaymentLevel = bankPaymentLevel;
  }

  @Override
  public void run()
  {
    this.activity.loadingDialog.dismiss();
    new CustomDialog2.AlertDialogBuilder(this.activity.context).setTitle("提示").setMessage("您尚未登录晨星手机银行，是否现在登录").setNegativeButton("取消", new LoginCancelListener(this)).setPositiveButton("确定", new LoginConfirmListener(this)).create().show();
  }
}
