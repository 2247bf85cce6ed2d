/*
 * Listener on the submit button of the fallback update-check dialog. Clicking it runs no code of
 * its own.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;

class UpdateCheckCancelListener implements DialogInterface.OnClickListener {
    final UpdateDialogClickListener parent;

    UpdateCheckCancelListener(final UpdateDialogClickListener outer) {
        this.parent = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
