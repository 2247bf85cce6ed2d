/*
 * Timer task that posts message 1 to the activity's handler. Each tick therefore runs
 * pollWaitQueue on the handler's thread rather than on the timer thread.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.os.Message;

import java.util.TimerTask;

class QueueTickTask extends TimerTask {
    final OnlineCustomerServiceActivity activity;

    QueueTickTask(OnlineCustomerServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 1;
        this.activity.messageHandler.sendMessage(message);
    }
}
