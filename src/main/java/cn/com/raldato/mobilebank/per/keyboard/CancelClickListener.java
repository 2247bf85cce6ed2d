/*
 * Click handler for the Cancel button; it closes its AmountKeyboardPopup without storing or
 * posting any amount.
 */
package cn.com.raldato.mobilebank.per.keyboard;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final AmountKeyboardPopup owner;

	CancelClickListener(final AmountKeyboardPopup owner) {
		this.owner = owner;
	}

	@Override public void onClick(View v) {
		owner.dismiss();
	}
}
