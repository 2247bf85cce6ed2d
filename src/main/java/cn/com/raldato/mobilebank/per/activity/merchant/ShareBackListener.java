package cn.com.raldato.mobilebank.per.activity.merchant;

import android.view.View;

/**
 * 关闭分享页
 */
class ShareBackListener implements View.OnClickListener {

	private CouponsShare activity;

	ShareBackListener(CouponsShare activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
