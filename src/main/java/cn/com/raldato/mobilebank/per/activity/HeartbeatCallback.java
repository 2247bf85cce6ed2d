/*
 * After each successful heartbeat reply, schedules message 3 on the handler for 15000 ms later,
 * which closes the chat screen through ChatHandler. Failures do nothing.
 */
package cn.com.raldato.mobilebank.per.activity;

import cn.com.raldato.mobilebank.per.http.ResponseCallback;

class HeartbeatCallback extends ResponseCallback<String> {
    final OnlineCustomerServiceActivity activity;

    HeartbeatCallback(OnlineCustomerServiceActivity activity, Class<String> data) {
        super(data);
        this.activity = activity;
    }

    @Override
    public void onSuccess(String str) {
        this.activity.messageHandler.sendEmptyMessageDelayed(3, 15000L);
    }

    @Override
    public void onFailure(String errCode, String errMsg) {
    }
}
