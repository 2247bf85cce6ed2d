/*
 * Timer task that posts message 2. ChatHandler has no case for 2, so the message reaches its
 * default branch and runs fetchMessages on the handler's thread.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.os.Message;

import java.util.TimerTask;

class QueueTimeoutTask extends TimerTask {
    final OnlineCustomerServiceActivity activity;

    QueueTimeoutTask(OnlineCustomerServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 2;
        this.activity.messageHandler.sendMessage(message);
    }
}
