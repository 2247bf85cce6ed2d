/*
 * Click listener that dismisses the payOptionPopup of QRCodePayActivity and leaves the selected
 * card unchanged.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

class QRCodeCloseDialogListener implements View.OnClickListener {

	final QRCodePayActivity activity;

	QRCodeCloseDialogListener(QRCodePayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.payOptionPopup.dismiss();
	}
}
