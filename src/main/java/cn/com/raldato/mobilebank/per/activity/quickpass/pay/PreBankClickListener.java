package cn.com.raldato.mobilebank.per.activity.quickpass.pay;

import android.view.View;

/**
 * 选收款银行
 */
class PreBankClickListener implements View.OnClickListener {

	private QuickpassPayAddActivity activity;

	PreBankClickListener(QuickpassPayAddActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.bankUnionSpinner.performClick();
	}
}
