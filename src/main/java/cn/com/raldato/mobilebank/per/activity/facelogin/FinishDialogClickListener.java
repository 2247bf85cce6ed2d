/*
 * Button handler for the liveness-failure dialog built by ShowLivenessFailRunnable. It reaches the
 * activity through that runnable, dismisses the shown alertDialog and finishes the activity.
 */
package cn.com.raldato.mobilebank.per.activity.facelogin;

import android.content.DialogInterface;

class FinishDialogClickListener implements DialogInterface.OnClickListener {
    final ShowLivenessFailRunnable runnable;

    FinishDialogClickListener(ShowLivenessFailRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.runnable.activity.alertDialog.dismiss();
        this.runnable.activity.finish();
    }
}
