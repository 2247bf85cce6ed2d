/*
 * Dialog button listener whose only effect is to dismiss the dialog it was clicked in, whichever
 * button was pressed.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener {

	final LoginActivity activity;

	DismissDialogListener2(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
