/*
 * Task that reschedules itself on the activity's uiHandler every 30 seconds; each run sends the
 * "<ACK_REQUEST>" event only while isQueueing is true.
 */
package cn.com.raldato.mobilebank.per.activity;

/**
 * 发送心跳
 */
class HeartbeatRunnable implements Runnable {

    private final OnlineCustomerServiceActivity activity;

    HeartbeatRunnable(OnlineCustomerServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isQueueing) {
            // 发送心跳
            activity.addChatEventRetry("<ACK_REQUEST>");
        }
        // Rescheduling happens whether or not an event was sent.
        activity.uiHandler.postDelayed(this, 30 * 1000);
    }
}
