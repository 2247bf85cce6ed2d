package cn.com.raldato.mobilebank.per.activity.quickpass.pay;

import android.view.View;

/**
 * 设定金额后分享
 */
class GmoneyClickListener implements View.OnClickListener {

	private QuickpassPayFeeActivity activity;

	GmoneyClickListener(QuickpassPayFeeActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.shareBitmapToWeChat(activity, QuickpassPayFeeActivity.buildShareBitmap(activity, "", ""));
	}
}
