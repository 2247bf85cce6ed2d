/*
 * Applies the results of the bank queries to the add-payee screen on the handler's thread, keyed
 * by msg.what. Code 1 refills the union-bank names, code 3 appends the sub-bank names, and codes 2
 * and 4 show failure toasts. Every message then dismisses the loading dialog if one exists.
 */
package cn.com.raldato.mobilebank.per.quickpay;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.xml.BankRateData;

class BankListHandler extends Handler
{
  final QuickpassPayAddActivity activity;

  BankListHandler(QuickpassPayAddActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg)
  {
    int i = 0;
    if (1 == msg.what)
    {
      // bankNameList is cleared first so that a repeated query does not duplicate names, and the
      // index i doubles as the spinner position.
      this.activity.bankNameList.clear();
      for (; i < this.activity.bankQuery.unionBankRate.getUnionBanks().size(); i++)
      {
        BankRateData.UnionBankInfo unionBankInfo = this.activity.bankQuery.unionBankRate.getUnionBanks().get(i);
        this.activity.bankNameList.add(unionBankInfo.getBankName());
        // The entry whose union level equals the fixed code becomes the initial spinner selection;
        // if several match, the last one wins.
        if (unionBankInfo.getBankUnionLevel().equalsIgnoreCase("310290000013"))
          this.activity.bankUnionSpinner.setSelection(i);
      }
      this.activity.bankUnionAdapter.notifyDataSetChanged();
    }
    else
    {
      if (3 == msg.what)
      {
        for (BankRateData.BankInfo bankInfo : this.activity.bankQuery.bankRate.getBankInfos())
        {
          // bankNoList is not cleared here; BankSpinnerSelectListener clears it before it requests
          // sub-banks.
          this.activity.bankNoList.add(bankInfo.getBankName());
        }
        if (this.activity.bankNoList.size() > 0)
        {
          this.activity.nextBankButton.setText(this.activity.bankNoList.get(0));
          this.activity.bankSpinner.setSelection(0);
        }
        this.activity.bankAdapter.notifyDataSetChanged();
      }
    }
    if (2 == msg.what)
      Toast.makeText(this.activity.context, "请求收款银行失败", Toast.LENGTH_LONG).show();
    if (4 == msg.what)
      Toast.makeText(this.activity.context, "请求下属银行失败", Toast.LENGTH_LONG).show();
    if (this.activity.loadingDialog != null)
      this.activity.loadingDialog.dismiss();
  }
}
