package cn.com.raldato.mobilebank.per.quickpay;

import android.view.View;
import android.widget.AdapterView;

import cn.com.raldato.mobilebank.per.xml.BankRateData;

/**
 * Sets bankNo and bankName from the chosen sub-bank. position indexes both getBankInfos() and
 * bankNoList, which BankListHandler fills in the same order.
 */
class SubBankSpinnerSelectListener
  implements AdapterView.OnItemSelectedListener
{
  final QuickpassPayAddActivity activity;

  SubBankSpinnerSelectListener(QuickpassPayAddActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
  {
    BankRateData.BankInfo bankInfo = this.activity.bankQuery.bankRate.getBankInfos().get(position);
    this.activity.bankNo = bankInfo.getBankId();
    this.activity.bankName = bankInfo.getBankName();
    // The button shows the bankNoList entry at the same index as the BankInfo read above.
    this.activity.nextBankButton.setText(this.activity.bankNoList.get(position));
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent)
  {
  }
}
