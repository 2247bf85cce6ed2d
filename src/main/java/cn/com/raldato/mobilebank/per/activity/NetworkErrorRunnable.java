/*
 * Shows a long network-error toast on the chat activity whenever it is run, for example when
 * posted to a handler.
 */
package cn.com.raldato.mobilebank.per.activity;

import cn.com.raldato.mobilebank.per.utils.ToastUtil;

class NetworkErrorRunnable implements Runnable {
    final OnlineCustomerServiceActivity activity;

    NetworkErrorRunnable(OnlineCustomerServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ToastUtil.showLong(this.activity, "网络异常，请检查网络后重新再试。");
    }
}
