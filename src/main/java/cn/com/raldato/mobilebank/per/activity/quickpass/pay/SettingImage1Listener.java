package cn.com.raldato.mobilebank.per.activity.quickpass.pay;

import android.view.View;

/**
 * 分享二维码到微信
 */
class SettingImage1Listener implements View.OnClickListener {

	private QuickpassPayFeeActivity activity;

	SettingImage1Listener(QuickpassPayFeeActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.shareBitmapToWeChat(activity, QuickpassPayFeeActivity.buildShareBitmap(activity, "", ""));
	}
}
