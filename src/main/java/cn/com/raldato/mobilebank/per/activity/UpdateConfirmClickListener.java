/*
 * Confirm-button listener for the optional-update dialog posted by UpdateMessageHandler. It parses
 * the activity's pendingUrl, and if the URL passes the scheme and host check it opens the URL in a
 * viewer in a new task and finishes the screen. Otherwise it shows a notice dialog built from
 * string resources.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.views.CustomDialog2;

class UpdateConfirmClickListener implements android.content.DialogInterface.OnClickListener {
    final UpdateMessageHandler handler;

    UpdateConfirmClickListener(UpdateMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // pendingUrl must be non-null here. Only http or https URLs whose host is the fixed host are
        // opened, and then the activity finishes.
        Uri uri = Uri.parse(this.handler.activity.pendingUrl);
        // The scheme and host comparisons are exact and case-sensitive, so a scheme written in
        // capitals takes the notice branch.
        if (("https".equals(uri.getScheme()) || "http".equals(uri.getScheme())) && "wap.bank.example".equals(uri.getHost())) {
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.handler.activity.context.startActivity(intent);
            ((Activity) this.handler.activity.context).finish();
        } else {
            // The notice builder is made once and kept in panel, so every later rejection reuses
            // it. Its submit button uses UpdateSubmitClickListener, and its cancel button has no
            // listener.
            if (this.handler.activity.panel == null) {
                this.handler.activity.panel = new CustomDialog2.AlertDialogBuilder(this.handler.activity.context).setTitle(R.string.spdb_co_update_check_title).setMessage(R.string.spdb_co_update_check_msg).setPositiveButton(R.string.cancel, null).setNegativeButton(R.string.submit, new UpdateSubmitClickListener(this));
            }
            // Each rejection creates a fresh dialog from the builder and stores it in firstDialog.
            this.handler.activity.firstDialog = this.handler.activity.panel.create();
            this.handler.activity.firstDialog.show();
        }
    }
}
