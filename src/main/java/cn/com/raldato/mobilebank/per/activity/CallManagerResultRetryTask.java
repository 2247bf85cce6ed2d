/*
 * Runnable that calls requestQueryOrderInfo on the call-manager result activity, so the order
 * query can be handed to anything that runs a Runnable.
 */
package cn.com.raldato.mobilebank.per.activity;

/**
 * Runnable that queries the order info.
 */
class CallManagerResultRetryTask implements Runnable {
    final CallManagerResultActivity activity;

    CallManagerResultRetryTask(CallManagerResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.requestQueryOrderInfo();
    }
}
