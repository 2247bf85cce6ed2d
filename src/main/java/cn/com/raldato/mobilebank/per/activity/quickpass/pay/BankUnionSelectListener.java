package cn.com.raldato.mobilebank.per.activity.quickpass.pay;

import android.view.View;
import android.widget.AdapterView;
import cn.com.raldato.mobilebank.per.data.model.BankType;

/**
 * 选定收款银行
 */
class BankUnionSelectListener implements AdapterView.OnItemSelectedListener {

	private QuickpassPayAddActivity activity;

	BankUnionSelectListener(QuickpassPayAddActivity activity) {
		this.activity = activity;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		BankType bank = (BankType) activity.bankListLoader.getBanks().get(position);
		activity.bankName = bank.getName();
		activity.bankNo = bank.getBankNo();
		activity.preBankButton.setText(bank.getName());
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}
}
