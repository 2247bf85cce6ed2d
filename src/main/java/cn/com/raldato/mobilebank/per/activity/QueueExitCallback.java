/*
 * Runs once the server confirms the user has left the queue. It stops and clears the poll timer
 * and the busy timer and marks no agent connected. It resets waitCount to 0 so that a later
 * waiting reply announces the queue again, then shows a notice. Failures are ignored.
 */
package cn.com.raldato.mobilebank.per.activity;

import cn.com.raldato.mobilebank.per.http.ResponseCallback;

class QueueExitCallback extends ResponseCallback<String> {
    final OnlineCustomerServiceActivity activity;

    QueueExitCallback(OnlineCustomerServiceActivity activity, Class<String> data) {
        super(data);
        this.activity = activity;
    }

    @Override
    public void onSuccess(String str) {
        if (this.activity.pollTimer != null) {
            this.activity.pollTimer.cancel();
            this.activity.pollTimer.purge();
            this.activity.pollTimer = null;
        }
        if (this.activity.busyTimer != null) {
            this.activity.busyTimer.cancel();
            this.activity.busyTimer = null;
        }
        this.activity.isAgentConnected = false;
        this.activity.waitCount = 0;
        this.activity.showWelcome("已退出排队");
    }

    @Override
    public void onFailure(String errCode, String errMsg) {
    }
}
