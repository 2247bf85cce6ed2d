package cn.com.raldato.mobilebank.per.activity.quickpass.pay;

import android.view.View;

/**
 * 确认新增
 */
class ConfirmSaveClickListener implements View.OnClickListener {

	private QuickpassPayAddComfrimActivity activity;

	ConfirmSaveClickListener(QuickpassPayAddComfrimActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		QuickpassPayAddComfrimActivity.submitAddAcct(activity);
	}
}
