package cn.com.raldato.mobilebank.per.activity.quickpass.pay;

import android.view.View;

/**
 * 选下属银行
 */
class NextBankClickListener implements View.OnClickListener {

	private QuickpassPayAddActivity activity;

	NextBankClickListener(QuickpassPayAddActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.bankSpinner.performClick();
	}
}
