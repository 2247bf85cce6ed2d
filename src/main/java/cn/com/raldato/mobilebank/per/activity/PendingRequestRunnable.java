package cn.com.raldato.mobilebank.per.activity;

import java.util.Map;

class PendingRequestRunnable implements Runnable {
    final String action;
    final OnlineCustomerServiceActivity activity;
    final Map headers;
    final Map params;

    /**
     * Argument order matters: map is stored as params and map2 as headers, and run passes them in
     * that order.
     */
    PendingRequestRunnable(OnlineCustomerServiceActivity activity, String action, Map map, Map map2) {
        this.activity = activity;
        this.action = action;
        this.params = map;
        this.headers = map2;
    }

    @Override
    public void run() {
        this.activity.uploadMultipart(this.action, this.params, this.headers);
    }
}
