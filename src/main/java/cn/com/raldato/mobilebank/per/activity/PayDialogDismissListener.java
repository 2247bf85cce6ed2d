/*
 * Click handler that closes the card popup and leaves the selected card unchanged.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

class PayDialogDismissListener implements View.OnClickListener {
	final SNPayActivity activity;
	PayDialogDismissListener(SNPayActivity a) { activity = a; }
	@Override
	public void onClick(View v) {
		activity.cardPopup.dismiss();
	}
}
