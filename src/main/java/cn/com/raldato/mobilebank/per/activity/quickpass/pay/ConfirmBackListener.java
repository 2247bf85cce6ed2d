package cn.com.raldato.mobilebank.per.activity.quickpass.pay;

import android.view.View;

/**
 * 返回
 */
class ConfirmBackListener implements View.OnClickListener {

	private QuickpassPayAddComfrimActivity activity;

	ConfirmBackListener(QuickpassPayAddComfrimActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
