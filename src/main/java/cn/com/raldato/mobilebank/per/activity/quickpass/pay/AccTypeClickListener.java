package cn.com.raldato.mobilebank.per.activity.quickpass.pay;

import android.view.View;

/**
 * 选账户类型
 */
class AccTypeClickListener implements View.OnClickListener {

	private QuickpassPayAddActivity activity;

	AccTypeClickListener(QuickpassPayAddActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.accTypeSpinner.performClick();
	}
}
