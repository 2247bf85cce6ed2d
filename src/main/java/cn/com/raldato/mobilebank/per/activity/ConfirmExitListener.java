/*
 * Dialog button handler that resets the chat state through resetChat and then finishes the
 * activity.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;

class ConfirmExitListener implements DialogInterface.OnClickListener {
    final OnlineCustomerServiceActivity activity;

    ConfirmExitListener(OnlineCustomerServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        this.activity.resetChat();
        this.activity.finish();
    }
}
