package cn.com.raldato.mobilebank.per.activity.contactus;

import android.view.View;

/**
 * 返回
 */
class BankingBackListener implements View.OnClickListener {

	private BankingActivity activity;

	BankingBackListener(BankingActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
