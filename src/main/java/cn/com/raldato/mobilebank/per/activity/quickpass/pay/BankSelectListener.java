package cn.com.raldato.mobilebank.per.activity.quickpass.pay;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选定下属银行
 */
class BankSelectListener implements AdapterView.OnItemSelectedListener {

	private QuickpassPayAddActivity activity;

	BankSelectListener(QuickpassPayAddActivity activity) {
		this.activity = activity;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.nextBankButton.setText(parent.getItemAtPosition(position).toString());
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}
}
