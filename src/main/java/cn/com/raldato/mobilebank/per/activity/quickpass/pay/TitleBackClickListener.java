package cn.com.raldato.mobilebank.per.activity.quickpass.pay;

import android.view.View;

/**
 * 返回
 */
class TitleBackClickListener implements View.OnClickListener {

	private QuickpassPaySelectActivity activity;

	TitleBackClickListener(QuickpassPaySelectActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
