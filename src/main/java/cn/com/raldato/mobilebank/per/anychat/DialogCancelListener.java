/*
 * Dialog button listener that cancels the dialog which delivered the click, whatever the button
 * index, so that dialog's cancel handling runs.
 */
package cn.com.raldato.mobilebank.per.anychat;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final VideoActivity activity;

    DialogCancelListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
