/*
 * Submit-button listener for the notice dialog shown by UpdateConfirmClickListener; its click does
 * nothing, and the listener it holds is never read.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;

class UpdateSubmitClickListener implements android.content.DialogInterface.OnClickListener {
    final UpdateConfirmClickListener listener;

    UpdateSubmitClickListener(UpdateConfirmClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
