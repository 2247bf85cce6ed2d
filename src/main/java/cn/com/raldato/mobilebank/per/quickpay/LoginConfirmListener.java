/*
 * Confirm button of the login prompt: it packs the payee details into a bundle, opens
 * LoginActivity with request code 1001 and finishes the payee-select activity. The account number,
 * name, mobile number and payment level come from LoginPromptTask. The bank name, bank number,
 * account type and system flag come from the activity. The quickpay2 flag is always set to true.
 */
package cn.com.raldato.mobilebank.per.quickpay;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import cn.com.raldato.mobilebank.per.activity.LoginActivity;

class LoginConfirmListener
  implements DialogInterface.OnClickListener
{
  final LoginPromptTask owner;

  LoginConfirmListener(LoginPromptTask owner)
  {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    Intent intent = new Intent();
    Bundle bundle = new Bundle();
    bundle.putBoolean("quickpay2", true);
    bundle.putString("acct_no", this.owner.accountNo);
    bundle.putString("acct_name", this.owner.accountName);
    bundle.putString("bank_name", this.owner.activity.deptName);
    bundle.putString("bank_no", this.owner.activity.deptId);
    bundle.putString("acct_type", this.owner.activity.payeeType);
    bundle.putString("mobile_no", this.owner.mobileNo);
    bundle.putString("bankpaymentlevel", this.owner.bankPaymentLevel);
    bundle.putString("payeesysflag", this.owner.activity.sysFlag);
    intent.putExtras(bundle);
    intent.setClass(this.owner.activity.context, LoginActivity.class);
    this.owner.activity.startActivityForResult(intent, 1001);
    this.owner.activity.finish();
  }
}
