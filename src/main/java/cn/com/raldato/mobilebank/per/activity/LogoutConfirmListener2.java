/*
 * Confirms logout from the pay screen: clears the shared UserSession first, then opens
 * LoginActivity and finishes SNPayActivity; the dialog is not dismissed here.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;
import android.content.Intent;

import cn.com.raldato.mobilebank.per.session.UserSession;

class LogoutConfirmListener2 implements DialogInterface.OnClickListener {
	final SNPayActivity activity;
	LogoutConfirmListener2(SNPayActivity a) { activity = a; }
	@Override
	public void onClick(DialogInterface dialog, int which) {
		UserSession.getInstance().reset();
		Intent intent = new Intent(activity, LoginActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
