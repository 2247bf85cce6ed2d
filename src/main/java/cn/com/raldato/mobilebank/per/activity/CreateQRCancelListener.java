/*
 * Dialog button listener for the QR screen with an empty click handler, so a press runs no action
 * of its own.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;

class CreateQRCancelListener implements DialogInterface.OnClickListener {

    final CreateQRActivity activity;

    CreateQRCancelListener(CreateQRActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
