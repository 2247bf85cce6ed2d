/*
 * Button handler that closes the login activity's currentDialog field, not the dialog instance
 * passed to onClick.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;

class CancelPanelListener implements android.content.DialogInterface.OnClickListener {

	final LoginActivity activity;
	
	CancelPanelListener(LoginActivity loginActivity)
	{
		this.activity = loginActivity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.currentDialog.dismiss();
	}
}
