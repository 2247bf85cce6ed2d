/*
 * Dialog button listener that, for any button, resets the UserSession singleton, starts
 * LoginActivity and finishes QRCodePayActivity, in that order.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;
import android.content.Intent;

import cn.com.raldato.mobilebank.per.session.UserSession;

class QRCodeLogoutDialogListener implements DialogInterface.OnClickListener {

	final QRCodePayActivity activity;

	QRCodeLogoutDialogListener(QRCodePayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		UserSession.getInstance().reset();
		Intent intent = new Intent(activity, LoginActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
