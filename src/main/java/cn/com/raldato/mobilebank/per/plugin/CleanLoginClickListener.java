/*
 * Confirm handler for a session-timeout dialog that closes any open prompt and the confirm dialog
 * before clearing the login state.
 */
package cn.com.raldato.mobilebank.per.plugin;

import android.content.DialogInterface;

class CleanLoginClickListener implements DialogInterface.OnClickListener {
    final SessionTimeoutTask owner;

    CleanLoginClickListener(SessionTimeoutTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        // The prompt may be null or already hidden, so it is checked first; the confirm dialog is
        // dismissed unconditionally.
        if(owner.impl.promptDialog != null && owner.impl.promptDialog.isShowing()) {
            owner.impl.promptDialog.dismiss();
        }
        owner.impl.confirmDialog.dismiss();
        //清除登录状态
        owner.impl.cleanLoginStatus();
    }
}
