/*
 * Dialog button listener that, for any button, dismisses the dialog and then finishes
 * QRCodePayActivity.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;

class QRCodeExitDialogListener implements DialogInterface.OnClickListener {

	final QRCodePayActivity activity;

	QRCodeExitDialogListener(QRCodePayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
