/*
 * Dialog handler that closes the dialog, resets the UserSession singleton and clears the password
 * field on the login screen.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;

import cn.com.raldato.mobilebank.per.session.UserSession;

class ClearPasswordListener implements DialogInterface.OnClickListener{

	final LoginActivity activity;
	
	ClearPasswordListener(LoginActivity loginActivity)
	{
		this.activity = loginActivity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		UserSession.getInstance().reset();
		activity.passwordEdit.setText("");
	}
}
