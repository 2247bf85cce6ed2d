/*
 * Dialog button handler that dismisses the dialog, if any, then calls saveFunctions on
 * RegularFunctionActivity, whereas ExitDialogListener finishes without it.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;

class LogoutDialogListener implements DialogInterface.OnClickListener {
	final RegularFunctionActivity activity;
	LogoutDialogListener(RegularFunctionActivity a) { activity = a; }
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (dialog != null) {
			dialog.dismiss();
		}
		activity.saveFunctions();
	}
}
