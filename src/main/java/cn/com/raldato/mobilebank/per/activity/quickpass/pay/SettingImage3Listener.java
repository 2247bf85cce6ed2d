package cn.com.raldato.mobilebank.per.activity.quickpass.pay;

import android.view.View;

/**
 * 删除收款账户
 */
class SettingImage3Listener implements View.OnClickListener {

	private QuickpassPayFeeActivity activity;

	SettingImage3Listener(QuickpassPayFeeActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		QuickpassPayFeeActivity.showDeleteConfirmDialog(activity);
	}
}
