/*
 * Dialog button handler that sets the stored FaceLoginOpen preference to false, dismisses the
 * activity's alertDialog and finishes the activity; alertDialog has to be assigned before the
 * click, or the dismiss call throws.
 */
package cn.com.raldato.mobilebank.per.activity.facever;

import android.content.DialogInterface;

import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;

class FaceLoginCloseListener implements DialogInterface.OnClickListener {

    final ComFaceVerLivenessActivity activity;

    FaceLoginCloseListener(ComFaceVerLivenessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PreferenceHelper.putBoolean("FaceLoginOpen", false);
        activity.alertDialog.dismiss();
        activity.finish();
    }
}
