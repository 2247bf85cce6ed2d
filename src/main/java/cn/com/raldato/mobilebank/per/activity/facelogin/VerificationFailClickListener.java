/*
 * Button handler for the liveness-failure dialog of FaceLoginVerLivenessActivity, reached through
 * the runnable that built that dialog. It sets FaceLoginOpen to false, dismisses the dialog held
 * in alertDialog and finishes the activity.
 */
package cn.com.raldato.mobilebank.per.activity.facelogin;

import android.content.DialogInterface;

import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;

class VerificationFailClickListener implements DialogInterface.OnClickListener {
    final VerificationFailRunnable runnable;

    VerificationFailClickListener(VerificationFailRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PreferenceHelper.putBoolean("FaceLoginOpen", false);
        this.runnable.activity.alertDialog.dismiss();
        this.runnable.activity.finish();
    }
}
