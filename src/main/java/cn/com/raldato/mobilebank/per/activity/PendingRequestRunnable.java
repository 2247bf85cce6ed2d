package cn.com.raldato.mobilebank.per.activity;

import java.util.Map;

class PendingRequestRunnable implements Runnable {
    final String action;
    final OnlineCustomerServiceActivity activity;
    final Map headers;
    final Map params;

    /**
     * Argument order matters: params comes before headers, and run passes them in that order.
     */
    PendingRequestRunnable(OnlineCustomerServiceActivity activity, String action, Map params, Map headers) {
        this.activity = activity;
        this.action = action;
        this.params = params;
        this.headers = headers;
    }

    @Override
    public void run() {
        this.activity.uploadMultipart(this.action, this.params, this.headers);
    }
}
