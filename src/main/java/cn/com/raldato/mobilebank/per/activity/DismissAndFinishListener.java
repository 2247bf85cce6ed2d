/*
 * Dialog button handler that dismisses the dialog and then finishes the held
 * CallManagerResultActivity, so one press closes both the dialog and the result screen.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;

class DismissAndFinishListener implements DialogInterface.OnClickListener {

    final CallManagerResultActivity activity;

    DismissAndFinishListener(CallManagerResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
