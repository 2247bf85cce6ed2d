/*
 * Dialog button listener that, whichever button was pressed, calls destroyCurActivity on the
 * VideoActivity it was constructed with.
 */
package cn.com.raldato.mobilebank.per.anychat;

import android.content.DialogInterface;

class DestroyActivityListener implements DialogInterface.OnClickListener {
    final VideoActivity activity;

    DestroyActivityListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.destroyCurActivity();
    }
}
