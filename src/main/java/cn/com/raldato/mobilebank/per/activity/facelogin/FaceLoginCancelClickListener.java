/*
 * Positive-button handler for the initialization-failure dialog of FaceLoginVerLivenessActivity.
 * It sets the FaceLoginOpen preference to false, then dismisses the dialog held in alertDialog and
 * finishes the activity.
 */
package cn.com.raldato.mobilebank.per.activity.facelogin;

import android.content.DialogInterface;

import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;

class FaceLoginCancelClickListener implements DialogInterface.OnClickListener {
    final FaceLoginVerLivenessActivity activity;

    FaceLoginCancelClickListener(FaceLoginVerLivenessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PreferenceHelper.putBoolean("FaceLoginOpen", false);
        this.activity.alertDialog.dismiss();
        this.activity.finish();
    }
}
