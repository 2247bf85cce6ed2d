/*
 * Reaches the activity through its LoginFailDialogTask owner; a click sets the FaceLoginOpen
 * preference to false, dismisses that activity's resultDialog and finishes it.
 */
package cn.com.raldato.mobilebank.per.activity.facever;

import android.content.DialogInterface;

import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;

class TimeoutCloseListener implements DialogInterface.OnClickListener {

    final LoginFailDialogTask owner;

    TimeoutCloseListener(LoginFailDialogTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PreferenceHelper.putBoolean("FaceLoginOpen", false);
        owner.activity.resultDialog.dismiss();
        owner.activity.finish();
    }
}
