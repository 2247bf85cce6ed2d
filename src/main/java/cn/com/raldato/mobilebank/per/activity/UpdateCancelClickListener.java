/*
 * Cancel-button listener for the optional-update dialog; its click does nothing, and the handler
 * it holds is never read.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;

class UpdateCancelClickListener implements android.content.DialogInterface.OnClickListener {
    final UpdateMessageHandler handler;

    UpdateCancelClickListener(UpdateMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
