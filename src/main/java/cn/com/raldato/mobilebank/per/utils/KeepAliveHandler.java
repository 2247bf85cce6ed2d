/*
 * Runs on the handler's thread and turns each message with what 0 into one keep-alive request
 * through the owning SessionKeepAlive.
 */
package cn.com.raldato.mobilebank.per.utils;

import android.os.Handler;
import android.os.Message;

class KeepAliveHandler extends Handler {
    final SessionKeepAlive owner;

    KeepAliveHandler(SessionKeepAlive owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            owner.sendKeepAlive();
        }
    }
}
