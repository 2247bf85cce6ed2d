package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

class BankCardManageBackClickListener implements View.OnClickListener {

	final BankCardManageEditActivity activity;

	BankCardManageBackClickListener(BankCardManageEditActivity activity) {
		this.activity = activity;
	}

	/**
	 * When cards are loaded, the personal login is restored through LoginResultCallback2 before the
	 * screen closes. Otherwise it closes directly.
	 */
	@Override
	public void onClick(View v) {
		if (activity.cardsLoaded) {
			activity.loadWithLoginListener(new LoginResultCallback2(this));
		} else {
			activity.finish();
		}
	}
}
