package cn.com.raldato.mobilebank.per.activity.contactus;

import android.view.View;

/**
 * 发送请求
 */
class BankingSubmitListener implements View.OnClickListener {

	private BankingActivity activity;

	BankingSubmitListener(BankingActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		BankingActivity.submit(activity);
	}
}
