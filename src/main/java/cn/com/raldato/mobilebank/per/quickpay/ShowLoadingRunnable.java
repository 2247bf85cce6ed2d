/*
 * Shows the list activity's loading indicator with a please-wait message. Being a Runnable, it can
 * be posted from a background thread.
 */
package cn.com.raldato.mobilebank.per.quickpay;

class ShowLoadingRunnable implements Runnable {
    final QuickpassPayListActivity activity;

    ShowLoadingRunnable(QuickpassPayListActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.showLoading("正在加载，请您稍候...");
    }
}
