/*
 * Does the same close steps as FaceLoginCloseListener, but reaches the activity through the
 * ComFaceFailDialogRunnable that built the dialog: FaceLoginOpen is set false, alertDialog is
 * dismissed and the activity is finished.
 */
package cn.com.raldato.mobilebank.per.activity.facever;

import android.content.DialogInterface;

import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;

class FailCloseListener implements DialogInterface.OnClickListener {

    final ComFaceFailDialogRunnable owner;

    FailCloseListener(ComFaceFailDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PreferenceHelper.putBoolean("FaceLoginOpen", false);
        owner.activity.alertDialog.dismiss();
        owner.activity.finish();
    }
}
