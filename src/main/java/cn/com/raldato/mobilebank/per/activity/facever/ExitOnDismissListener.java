/*
 * Dialog button handler that dismisses the liveness activity's alertDialog before finishing the
 * activity, so the dialog is not left open on a finishing activity.
 */
package cn.com.raldato.mobilebank.per.activity.facever;

import android.content.DialogInterface;

class ExitOnDismissListener implements DialogInterface.OnClickListener {
	final FaceVerLivenessActivity activity;
	
	ExitOnDismissListener(FaceVerLivenessActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.alertDialog.dismiss();
		activity.finish();
	}
}
