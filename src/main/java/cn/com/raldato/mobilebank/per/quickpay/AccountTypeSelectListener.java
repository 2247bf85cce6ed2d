/*
 * Maps the account type picked in the spinner to a two-digit bankType code on the add-payee
 * activity and shows its label on the button. The codes depend on the bank chosen earlier. When
 * preBankButton holds the fixed bank name, the four types map to 01, 02, 04 and 03. For any other
 * bank, the two types map to 05 and 06.
 */
package cn.com.raldato.mobilebank.per.quickpay;

import android.view.View;
import android.widget.AdapterView;

class AccountTypeSelectListener
  implements AdapterView.OnItemSelectedListener
{
  final QuickpassPayAddActivity activity;

  AccountTypeSelectListener(QuickpassPayAddActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
  {
    this.activity.accTypeButton.setText(this.activity.accTypeList.get(position));
    if (this.activity.preBankButton.getText().equals("晨星金融集团"))
    {
      // A label that matches none of the branches leaves bankType at its previous value.
      if (this.activity.accTypeList.get(position).equals("借记卡"))
        this.activity.bankType = "01";
      else if (this.activity.accTypeList.get(position).equals("活期一本通"))
        this.activity.bankType = "02";
      else if (this.activity.accTypeList.get(position).equals("信用卡"))
        this.activity.bankType = "04";
      else if (this.activity.accTypeList.get(position).equals("公司"))
        this.activity.bankType = "03";
    }
    else if (this.activity.accTypeList.get(position).equals("借记卡"))
    {
      this.activity.bankType = "05";
    }
    else if (this.activity.accTypeList.get(position).equals("信用卡"))
    {
      this.activity.bankType = "06";
    }
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent)
  {
  }
}
