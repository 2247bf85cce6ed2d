/*
 * Button handler that closes the login activity's currentDialog field, which may not be the dialog
 * instance that received the click.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;

class DismissPanelListener implements android.content.DialogInterface.OnClickListener{

	final LoginActivity activity;
	
	DismissPanelListener(LoginActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.currentDialog.dismiss();
	}
}
