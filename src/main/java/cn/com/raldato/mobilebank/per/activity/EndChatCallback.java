/*
 * When the server confirms the chat has ended, clears the agent flag and chatId and stops the poll
 * timer. It then sends message 3 so that ChatHandler closes the screen on its own thread. A
 * failure leaves the chat state unchanged.
 */
package cn.com.raldato.mobilebank.per.activity;

import cn.com.raldato.mobilebank.per.http.ResponseCallback;

class EndChatCallback extends ResponseCallback<String> {
    final OnlineCustomerServiceActivity activity;

    EndChatCallback(OnlineCustomerServiceActivity activity, Class<String> data) {
        super(data);
        this.activity = activity;
    }

    @Override
    public void onSuccess(String str) {
        this.activity.isAgentConnected = false;
        this.activity.chatId = null;
        if (this.activity.pollTimer != null) {
            this.activity.pollTimer.purge();
            this.activity.pollTimer.cancel();
            this.activity.pollTimer = null;
        }
        this.activity.messageHandler.sendEmptyMessage(3);
    }

    @Override
    public void onFailure(String errCode, String errMsg) {
    }
}
