package cn.com.raldato.mobilebank.per.activity.quickpass.pay;

import android.view.View;

/**
 * 返回
 */
class TitleBarClickListener implements View.OnClickListener {

	private QuickpassPayListActivity activity;

	TitleBarClickListener(QuickpassPayListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
