/*
 * Confirm-button listener for the required-update dialog. It parses the activity's pendingUrl and
 * starts a VIEW intent for it in a new task through activity3 with request code 0. Unlike
 * UpdateConfirmClickListener, it does not finish the screen.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class UpdateOpenUrlClickListener implements android.content.DialogInterface.OnClickListener {
    final UpdateMessageHandler handler;

    UpdateOpenUrlClickListener(UpdateMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Uri uri = Uri.parse(this.handler.activity.pendingUrl);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.handler.activity.activity3.startActivityForResult(intent, 0);
    }
}
