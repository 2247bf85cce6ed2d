/*
 * Retry button for a QR pay error dialog. When payType is 20, it dismisses the dialog, starts a
 * new QRCodePayActivity with flag PAY and finishes this one. Any other payType starts the transfer
 * dialog again.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;
import android.content.Intent;

class QRCodeRetryDialogListener implements DialogInterface.OnClickListener {

	final QRCodePayActivity activity;
	final String payType;

	QRCodeRetryDialogListener(QRCodePayActivity activity, String payType) {
		this.activity = activity;
		this.payType = payType;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if ("20".equals(payType)) {
			dialog.dismiss();
			Intent intent = new Intent(activity, QRCodePayActivity.class);
			intent.putExtra("flag", "PAY");
			activity.startActivity(intent);
			activity.finish();
		} else {
			activity.startTransferDialog();
		}
	}
}
