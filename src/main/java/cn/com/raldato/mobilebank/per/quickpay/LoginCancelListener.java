/*
 * Cancel button of the login prompt shown by LoginPromptTask; it closes the payee-select activity
 * without logging in.
 */
package cn.com.raldato.mobilebank.per.quickpay;

import android.content.DialogInterface;

class LoginCancelListener
  implements DialogInterface.OnClickListener
{
  final LoginPromptTask owner;

  LoginCancelListener(LoginPromptTask owner)
  {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.owner.activity.finish();
  }
}
