/*
 * Handles the button on SessionTimeoutManager's timeout dialog: closes the dialog, forgets it and
 * its builder, and restarts login.
 */
package cn.com.raldato.mobilebank.per.login;

import android.content.Context;
import android.content.DialogInterface;

class TimeoutClickListener implements DialogInterface.OnClickListener {
    final SessionTimeoutManager manager;
    final Context context;

    TimeoutClickListener(SessionTimeoutManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        manager.timeoutDialog.dismiss();
        // Clearing both fields makes the next timeout build a fresh dialog with that call's
        // context.
        manager.timeoutDialog = null;
        manager.dialogBuilder = null;
        manager.restartLogin(context);
    }
}
