/*
 * Dialog button handler that closes the clicked dialog and makes no change to the login activity.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;

class DialogDismissListener2 implements DialogInterface.OnClickListener{

	final LoginActivity activity;
	
	DialogDismissListener2(LoginActivity loginActivity)
	{
		this.activity = loginActivity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
