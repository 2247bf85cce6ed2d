/*
 * Validates the add-payee form on submit and calls goToConfirm only when every check passes. The
 * first failing check shows its toast and stops the method. All lengths are measured on trimmed
 * text.
 */
package cn.com.raldato.mobilebank.per.quickpay;

import android.view.View;
import android.widget.Toast;

class SubmitValidationListener
  implements View.OnClickListener
{
  final QuickpassPayAddActivity activity;

  SubmitValidationListener(QuickpassPayAddActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    // The account number must be 8 to 30 trimmed characters; for example, 7 characters fail the
    // second check and 31 fail the third.
    if (this.activity.accNoEdit.getText().toString().trim().equals(""))
    {
      Toast.makeText(this.activity.context, "收款账户不能为空！", Toast.LENGTH_LONG).show();
    }
    else if (this.activity.accNoEdit.getText().toString().trim().length() < 8)
    {
      Toast.makeText(this.activity.context, "请录入正确收款账号！", Toast.LENGTH_LONG).show();
    }
    else if (this.activity.accNoEdit.getText().toString().trim().length() > 30)
    {
      Toast.makeText(this.activity.context, "收款账户不能超过30位！", Toast.LENGTH_LONG).show();
    }
    else if (this.activity.accNameEdit.getText().toString().trim().equals(""))
    {
      Toast.makeText(this.activity.context, "收款人不能为空！", Toast.LENGTH_LONG).show();
    }
    else
    {
      // The name limit depends on bankType: 60 for code 03, which AccountTypeSelectListener sets
      // for the fixed bank's company type, and 16 for every other code.
      if (this.activity.bankType.equals("03"))
      {
        if (this.activity.accNameEdit.getText().toString().trim().length() > 60)
        {
          Toast.makeText(this.activity.context, "公司长度不能超过60位！", Toast.LENGTH_LONG).show();
          // These returns skip the mobile check below, while the earlier failures end the method
          // by falling past it in the else chain.
          return;
        }
      }
      else if (this.activity.accNameEdit.getText().toString().trim().length() > 16)
      {
        Toast.makeText(this.activity.context, "收款人长度不能超过16位！", Toast.LENGTH_LONG).show();
        return;
      }
      // Only a trimmed mobile number of exactly 11 characters passes; the toast covers empty,
      // shorter and longer input.
      if ((!this.activity.mobileNoEdit.getText().toString().trim().equals("")) && (this.activity.mobileNoEdit.getText().toString().trim().length() == 11))
        this.activity.goToConfirm();
      else
        Toast.makeText(this.activity.context, "手机号码必须为11位！", Toast.LENGTH_LONG).show();
    }
  }
}
