package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

class BankCardManageBackClickListener implements View.OnClickListener {

	final BankCardManageEditActivity activity;

	BankCardManageBackClickListener(BankCardManageEditActivity activity) {
		this.activity = activity;
	}

	/**
	 * When cards are loaded, the card order is saved through BankCardManageBackCallback. Otherwise
	 * the screen closes directly.
	 */
	@Override
	public void onClick(View v) {
		if (activity.cardsLoaded) {
			activity.saveCardPosition(new BankCardManageBackCallback(this));
		} else {
			activity.finish();
		}
	}
}
