/*
 * Dialog button listener that dismisses the dialog and the loading indicator, shows loginRoot and
 * hides the face-login layout. It leaves the ID-card and validator sections untouched.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;
import android.view.View;

class ShowRetryDialogListener implements DialogInterface.OnClickListener {

	final LoginActivity activity;

	ShowRetryDialogListener(LoginActivity loginActivity) {
		super();
		activity = loginActivity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.dismissLoading();
		activity.loginRoot.setVisibility(View.VISIBLE);
		activity.faceLoginLayout.setVisibility(View.GONE);
	}
}
