package cn.com.raldato.mobilebank.per.activity.quickpass.pay;

import android.view.View;

/**
 * 新增收款账户
 */
class AddClickListener implements View.OnClickListener {

	private QuickpassPayFeeActivity activity;

	AddClickListener(QuickpassPayFeeActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.showAddDialog();
	}
}
