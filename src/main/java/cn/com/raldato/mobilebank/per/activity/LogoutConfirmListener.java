/*
 * Confirms logout from the login screen. It closes the dialog and the loading indicator, resets
 * the UserSession singleton, stops ProcessService and sets its static flags, then calls the
 * activity's logout. Unlike the exit handler, it does not finish the activity.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;
import android.content.Intent;

import cn.com.raldato.mobilebank.per.service.ProcessService;
import cn.com.raldato.mobilebank.per.session.UserSession;

class LogoutConfirmListener implements DialogInterface.OnClickListener {

	final LoginActivity activity;
	
	LogoutConfirmListener(LoginActivity loginActivity)
	{
		this.activity = loginActivity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.dismissLoading();
		UserSession.getInstance().reset();
		activity.stopService(new Intent(activity, ProcessService.class));
		ProcessService.foreground = false;
		ProcessService.destroyed = true;
		activity.logout();
	}
}
