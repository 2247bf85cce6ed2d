/*
 * Runs chat actions on the handler's thread, chosen by msg.what. 1 polls the wait queue, 3 stops
 * the poll timer and closes the screen, 4 adds a chat event for a bundled image id, and 5 toasts a
 * bundled text. Every other value, including the 2 sent by QueueTimeoutTask, fetches messages.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.com.raldato.mobilebank.per.utils.ToastUtil;

class ChatHandler extends Handler {
    final OnlineCustomerServiceActivity activity;

    ChatHandler(OnlineCustomerServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle bundle = msg.getData();
        if (msg.what == 1) {
            this.activity.pollWaitQueue();
        } else if (msg.what == 3) {
            this.activity.hideKeyboardAndFinish();
            // cancel stops future runs and purge drops the cancelled tasks. Setting the field to
            // null lets the other callbacks' null checks treat the timer as gone.
            if (this.activity.pollTimer != null) {
                this.activity.pollTimer.cancel();
                this.activity.pollTimer.purge();
                this.activity.pollTimer = null;
            }
            this.activity.finish();
        } else if (msg.what == 4) {
            if (bundle.containsKey("imageId")) {
                this.activity.addChatEvent(bundle.getString("imageId"));
            }
        } else if (msg.what == 5) {
            if (bundle.containsKey("msg")) {
                ToastUtil.showShort(this.activity.context, bundle.getString("msg"));
            }
        } else {
            this.activity.fetchMessages();
        }
    }
}
