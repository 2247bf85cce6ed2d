/*
 * Runs on the Timer's background thread and only posts a what-0 message to the owner's handler, so
 * the request is sent from the handler's thread.
 */
package cn.com.raldato.mobilebank.per.utils;

import android.os.Message;

import java.util.TimerTask;

class KeepAliveTask extends TimerTask {
    final SessionKeepAlive owner;

    KeepAliveTask(SessionKeepAlive owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 0;
        owner.handler.sendMessage(message);
    }
}
