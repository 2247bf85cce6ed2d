/*
 * Positive-button handler for the session-expired notice; it does nothing, so the button only
 * closes the dialog through the standard alert behaviour.
 */
package cn.com.raldato.mobilebank.per.plugin;

import android.content.DialogInterface;

class NoopClickListener implements DialogInterface.OnClickListener {
    final ShowSessionExpiredTask owner;

    NoopClickListener(ShowSessionExpiredTask owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
