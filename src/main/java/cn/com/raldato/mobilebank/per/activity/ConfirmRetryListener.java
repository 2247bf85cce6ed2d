/*
 * Dialog button handler that resets the chat state and then logs in to the chat server again, so
 * the retry starts from a cleared session.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;

class ConfirmRetryListener implements DialogInterface.OnClickListener {
    final OnlineCustomerServiceActivity activity;

    ConfirmRetryListener(OnlineCustomerServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        this.activity.resetChat();
        this.activity.loginChatServer();
    }
}
