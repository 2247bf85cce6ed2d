package cn.com.raldato.mobilebank.per.activity.quickpass.pay;

import android.view.View;

/**
 * 返回
 */
class PayTitleBackListener implements View.OnClickListener {

	private QuickpassPayActivity activity;

	PayTitleBackListener(QuickpassPayActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
