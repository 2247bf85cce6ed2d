package cn.com.raldato.mobilebank.per.activity.merchant;

import android.view.View;

/**
 * 返回(同返回键)
 */
class BackClickListener implements View.OnClickListener {

	private CouponsBarcode activity;

	BackClickListener(CouponsBarcode activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK));
	}
}
