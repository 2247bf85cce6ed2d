package cn.com.raldato.mobilebank.per.activity.contactus;

import android.content.Intent;
import android.view.View;

/**
 * 我要约行
 */
class BankingButtonListener implements View.OnClickListener {

	private ContactUsActivity activity;

	BankingButtonListener(ContactUsActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.startActivity(new Intent(activity, BankingActivity.class));
	}
}
