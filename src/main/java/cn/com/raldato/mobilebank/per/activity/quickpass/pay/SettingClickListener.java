package cn.com.raldato.mobilebank.per.activity.quickpass.pay;

import android.view.View;

/**
 * 展开/收起设置栏
 */
class SettingClickListener implements View.OnClickListener {

	private QuickpassPayFeeActivity activity;

	SettingClickListener(QuickpassPayFeeActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.isReversed = !activity.isReversed;
		QuickpassPayFeeActivity.startSettingAnimation(activity);
	}
}
