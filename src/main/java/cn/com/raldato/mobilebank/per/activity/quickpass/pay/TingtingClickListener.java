package cn.com.raldato.mobilebank.per.activity.quickpass.pay;

import android.view.View;
import android.content.Intent;

/**
 * 听一听: 接收声波中的收款账户
 */
class TingtingClickListener implements View.OnClickListener {

	private QuickpassPayActivity activity;

	TingtingClickListener(QuickpassPayActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.startActivity(new Intent(activity, QuickpassPaySelectActivity.class));
	}
}
