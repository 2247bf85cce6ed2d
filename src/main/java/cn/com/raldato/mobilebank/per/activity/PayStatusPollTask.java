package cn.com.raldato.mobilebank.per.activity;

import cn.com.raldato.mobilebank.per.entitiy.event.Message;

import de.greenrobot.event.EventBus;

import java.util.TimerTask;

/**
 * Once mode reaches 10, cancels timerTask and posts 2008. Below 10, it increments mode and posts
 * 2006.
 */
class PayStatusPollTask extends TimerTask {

    private final PayDetailActivity activity;

    PayStatusPollTask(PayDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.mode >= 10) {
            activity.timerTask.cancel();
            EventBus.getDefault().post(new Message(2008));
        } else {
            activity.mode++;
            EventBus.getDefault().post(new Message(2006));
        }
    }
}
