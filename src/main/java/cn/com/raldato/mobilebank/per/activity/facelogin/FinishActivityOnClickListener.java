/*
 * Positive-button handler for FaceLoginLivenessActivity's initialization-failure dialog: it
 * dismisses the dialog stored in alertDialog and finishes the activity, leaving preferences
 * untouched.
 */
package cn.com.raldato.mobilebank.per.activity.facelogin;

import android.content.DialogInterface;

class FinishActivityOnClickListener implements DialogInterface.OnClickListener {
    final FaceLoginLivenessActivity activity;

    FinishActivityOnClickListener(FaceLoginLivenessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.alertDialog.dismiss();
        this.activity.finish();
    }
}
