/*
 * Close button handler with an empty body, so a click changes no state on the login activity.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;

class NoOpCloseListener implements DialogInterface.OnClickListener {

	final LoginActivity activity;
	
	NoOpCloseListener(LoginActivity loginActivity)
	{
		this.activity = loginActivity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
