package cn.com.raldato.mobilebank.per.activity.quickpass.pay;

import android.view.View;

/**
 * 新增收款账户
 */
class TishiAddListener implements View.OnClickListener {

	private QuickpassPayFeeActivity activity;

	TishiAddListener(QuickpassPayFeeActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.showAddDialog();
	}
}
