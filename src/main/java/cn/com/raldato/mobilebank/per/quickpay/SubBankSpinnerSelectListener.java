package cn.com.raldato.mobilebank.per.quickpay;

import android.view.View;
import android.widget.AdapterView;

import cn.com.raldato.mobilebank.per.xml.BankRateData;

/**
 * Sets bankNo and bankName from the chosen sub-bank. paramInt indexes both getBankInfos() and
 * bankNoList, which BankListHandler fills in the same order.
 */
class SubBankSpinnerSelectListener
  implements AdapterView.OnItemSelectedListener
{
  final QuickpassPayAddActivity activity;

  SubBankSpinnerSelectListener(QuickpassPayAddActivity paramQuickpassPayAddActivity)
  {
    this.activity = paramQuickpassPayAddActivity;
  }

  @Override
  public void onItemSelected(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    BankRateData.BankInfo localBankInfo = (BankRateData.BankInfo)this.activity.bankQuery.bankRate.getBankInfos().get(paramInt);
    this.activity.bankNo = localBankInfo.getBankId();
    this.activity.bankName = localBankInfo.getBankName();
    // The button shows the bankNoList entry at the same index as the BankInfo read above.
    this.activity.nextBankButton.setText(this.activity.bankNoList.get(paramInt));
  }

  @Override
  public void onNothingSelected(AdapterView<?> paramAdapterView)
  {
  }
}
