/*
 * Dialog button handler with an empty onClick, so a button it is attached to triggers no login
 * step.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;

class NoOpDialogListener implements android.content.DialogInterface.OnClickListener {

	final LoginActivity activity;
	
	NoOpDialogListener(LoginActivity loginActivity)
	{
		this.activity = loginActivity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
