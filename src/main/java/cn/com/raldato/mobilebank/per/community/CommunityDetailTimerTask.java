/*
 * Runs on the Timer's thread at each period and forwards code 4642 to managerSwitchHandler, which
 * updates the views on its own thread. Nothing is sent while managerList is null or empty.
 */
package cn.com.raldato.mobilebank.per.community;

import android.os.Message;

import java.util.TimerTask;

class CommunityDetailTimerTask extends TimerTask {

    CommunityDetailTimerTask(CommunityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 4642;
        if(this.activity.managerList != null && this.activity.managerList.size() > 0) {
            this.activity.managerSwitchHandler.sendMessage(message);
        }

    }

    final CommunityDetailActivity activity;
}
