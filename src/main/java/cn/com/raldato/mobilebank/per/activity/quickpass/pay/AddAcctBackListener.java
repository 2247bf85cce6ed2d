package cn.com.raldato.mobilebank.per.activity.quickpass.pay;

import android.view.View;

/**
 * 返回
 */
class AddAcctBackListener implements View.OnClickListener {

	private QuickpassPayAddActivity activity;

	AddAcctBackListener(QuickpassPayAddActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
