/*
 * Dialog button handler that stores false under FaceLoginOpen, dismisses the activity's
 * resultDialog and finishes the activity, so leaving this dialog also leaves that preference off.
 */
package cn.com.raldato.mobilebank.per.activity.facever;

import android.content.DialogInterface;

import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;

class CancelLoginDialogListener implements DialogInterface.OnClickListener {
	final TransFaceVerLivenessActivity activity;

	CancelLoginDialogListener(TransFaceVerLivenessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		PreferenceHelper.putBoolean("FaceLoginOpen", Boolean.valueOf(false));
		activity.resultDialog.dismiss();
		activity.finish();
	}
}
