/*
 * Click handler that closes the pay screen's introduction popup without opening anything.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

class PayDialogCancelListener implements View.OnClickListener {
	final SNPayActivity activity;
	PayDialogCancelListener(SNPayActivity a) { activity = a; }
	@Override
	public void onClick(View view) {
		activity.introPopup.dismiss();
	}
}
