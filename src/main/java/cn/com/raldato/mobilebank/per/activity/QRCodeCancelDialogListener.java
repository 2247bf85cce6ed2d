/*
 * Click listener that dismisses the introPopup of QRCodePayActivity and leaves the activity open.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

class QRCodeCancelDialogListener implements View.OnClickListener {

	final QRCodePayActivity activity;

	QRCodeCancelDialogListener(QRCodePayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.introPopup.dismiss();
	}
}
