package cn.com.raldato.mobilebank.per.quickpay;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import cn.com.raldato.mobilebank.per.activity.LoginActivity;

/**
 * Confirm button of the login prompt. It opens LoginActivity with the pending payee details, then
 * closes the selecting activity.
 */
class LoginConfirmListener
  implements DialogInterface.OnClickListener
{
  final LoginPromptTask owner;

  LoginConfirmListener(LoginPromptTask paramLoginPromptTask)
  {
    this.owner = paramLoginPromptTask;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    Intent localIntent = new Intent();
    Bundle localBundle = new Bundle();
    // The receiving screen can find these values only under these exact keys, so the key strings
    // must stay as written. Null values are put as they are.
    localBundle.putBoolean("quickpay2", true);
    localBundle.putString("acct_no", this.owner.accountNo);
    localBundle.putString("acct_name", this.owner.accountName);
    localBundle.putString("bank_name", this.owner.activity.deptName);
    localBundle.putString("bank_no", this.owner.activity.deptId);
    localBundle.putString("acct_type", this.owner.activity.payeeType);
    localBundle.putString("mobile_no", this.owner.mobileNo);
    localBundle.putString("bankpaymentlevel", this.owner.bankPaymentLevel);
    localBundle.putString("payeesysflag", this.owner.activity.sysFlag);
    localIntent.putExtras(localBundle);
    localIntent.setClass(this.owner.activity.context, LoginActivity.class);
    this.owner.activity.startActivityForResult(localIntent, 1001);
    // The selecting activity is finished right after the login screen is started, whichever button
    // path led here.
    this.owner.activity.finish();
  }
}
