/*
 * Reacts to a union-bank choice by showing its name and resetting the sub-bank and account-type
 * lists. It then either requests that bank's sub-banks or takes the bank itself as the payee bank.
 * Sub-bank names arrive later through BankListHandler into bankNoList, which the new bankAdapter
 * already wraps. The account-type list is rebuilt, and a fresh adapter is bound so that
 * AccountTypeSelectListener reads matching positions.
 */
package cn.com.raldato.mobilebank.per.quickpay;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import cn.com.raldato.mobilebank.per.xml.BankRateData;

class BankSpinnerSelectListener
  implements AdapterView.OnItemSelectedListener
{
  final QuickpassPayAddActivity activity;

  BankSpinnerSelectListener(QuickpassPayAddActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
  {
    this.activity.preBankButton.setText(this.activity.bankNameList.get(position));
    this.activity.bankNoList.clear();
    this.activity.accTypeList.clear();
    if (position >= 0)
    {
      BankRateData.UnionBankInfo unionBankInfo = this.activity.bankQuery.unionBankRate.getUnionBanks().get(position);
      // When subBank equals 2, the sub-bank row is shown and bankNo and bankName stay unset until
      // SubBankSpinnerSelectListener handles a sub-bank choice.
      if (unionBankInfo.getSubBank().equalsIgnoreCase("2"))
      {
        this.activity.nextBankLayout.setVisibility(View.VISIBLE);
        this.activity.showLoading("正在请求下属银行，请稍等...");
        this.activity.bankQuery.querySubBanks(unionBankInfo.getBankUnionLevel());
        // The adapter wraps bankNoList itself, so the names BankListHandler appends on message 3
        // appear after its notifyDataSetChanged.
        this.activity.bankAdapter = new ArrayAdapter<>(this.activity.context, android.R.layout.simple_spinner_item, this.activity.bankNoList);
        this.activity.bankAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.activity.bankAdapter.notifyDataSetChanged();
        this.activity.bankSpinner.setAdapter(this.activity.bankAdapter);
      }
      else
      {
        this.activity.bankNo = unionBankInfo.getBankUnionLevel();
        this.activity.bankName = unionBankInfo.getBankName();
        this.activity.nextBankLayout.setVisibility(View.GONE);
      }
      // For the fixed union code the list gets four types, matching the four codes
      // AccountTypeSelectListener assigns; other banks get two.
      if (unionBankInfo.getBankUnionLevel().equalsIgnoreCase("310290000013"))
      {
        this.activity.accTypeList.add("借记卡");
        this.activity.accTypeList.add("活期一本通");
        this.activity.accTypeList.add("信用卡");
        this.activity.accTypeList.add("公司");
      }
      else
      {
        this.activity.accTypeList.add("借记卡");
        this.activity.accTypeList.add("信用卡");
      }
      // Binding a new adapter over the refilled accTypeList keeps spinner positions aligned with
      // the list entries.
      this.activity.accTypeAdapter = new ArrayAdapter<>(this.activity.context, android.R.layout.simple_spinner_item, this.activity.accTypeList);
      this.activity.accTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      this.activity.accTypeAdapter.notifyDataSetChanged();
      this.activity.accTypeSpinner.setAdapter(this.activity.accTypeAdapter);
    }
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent)
  {
  }
}
