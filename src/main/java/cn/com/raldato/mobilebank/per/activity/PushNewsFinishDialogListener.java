/*
 * Dialog button listener that finishes PushNewsActivity whichever button is pressed, because the
 * which argument is never checked.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;

class PushNewsFinishDialogListener implements DialogInterface.OnClickListener {

    final PushNewsActivity activity;

    PushNewsFinishDialogListener(PushNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
