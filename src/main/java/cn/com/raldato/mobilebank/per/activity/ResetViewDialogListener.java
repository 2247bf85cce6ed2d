/*
 * Dismisses the dialog, then brings back the password form with the validator section. Nothing
 * changes unless the ID-card section is hidden, in which case a RefreshRunnable is posted. Only if
 * the validator section is also hidden are the layouts swapped, isLoggedIn set true and a second
 * refresh posted.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;
import android.view.View;

import cn.com.raldato.mobilebank.per.app.MBApplication;

class ResetViewDialogListener implements DialogInterface.OnClickListener {

	final LoginActivity activity;

	ResetViewDialogListener(LoginActivity loginActivity) {
		super();
		activity = loginActivity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (activity.idCardLayout.getVisibility() == View.GONE) {
			activity.handler.post(activity.new RefreshRunnable());
			if (activity.validatorLayout.getVisibility() == View.GONE) {
				activity.faceLoginLayout.setVisibility(View.GONE);
				activity.loginRoot.setVisibility(View.VISIBLE);
				MBApplication.isLoggedIn = true;
				activity.idCardLayout.setVisibility(View.GONE);
				activity.idTypeLayout.setVisibility(View.GONE);
				activity.validatorLayout.setVisibility(View.VISIBLE);
				activity.handler.post(activity.new RefreshRunnable());
			}
		}
	}
}
