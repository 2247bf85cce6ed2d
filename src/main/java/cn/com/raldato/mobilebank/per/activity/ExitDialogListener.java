/*
 * Dialog button handler that dismisses the dialog, if any, then finishes RegularFunctionActivity
 * without calling saveFunctions, unlike LogoutDialogListener.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
	final RegularFunctionActivity activity;
	ExitDialogListener(RegularFunctionActivity a) { activity = a; }
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (dialog != null) {
			dialog.dismiss();
		}
		activity.finish();
	}
}
