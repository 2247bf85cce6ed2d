/*
 * Handles each reply to a queue poll. A "0000" reply with CHAT_ID means an agent has taken the
 * chat: the ids are stored, a poll runnable is posted after 30000 ms, and message polling starts.
 * A "0000" reply without CHAT_ID counts one more waiting round. "9993" resumes message polling if
 * a chat id exists. "9994" or "9995" shows the message and stops the timer, "9991" stops it and
 * asks for login, and other codes show their message once after a chat end.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.text.TextUtils;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class QueueResponseCallback extends ResponseCallback<String> {
    final OnlineCustomerServiceActivity activity;

    QueueResponseCallback(OnlineCustomerServiceActivity activity, Class<String> data) {
        super(data);
        this.activity = activity;
    }

    @Override
    public void onSuccess(String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            if (jsonObject != null) {
                if (!jsonObject.has("resCode") || !TextUtils.equals(jsonObject.getString("resCode"), "0000")) {
                    if (TextUtils.equals(jsonObject.getString("resCode"), "9993")) {
                        if (this.activity.pollTimer != null) {
                            this.activity.pollTimer.cancel();
                            this.activity.pollTimer.purge();
                            this.activity.pollTimer = null;
                        }
                        // A chat id left from an earlier connection means the session can
                        // continue, so message polling resumes instead of showing the server text.
                        if (!TextUtils.isEmpty(this.activity.chatId)) {
                            this.activity.startMessagePolling();
                        } else {
                            this.activity.showWelcome(jsonObject.getString("message"));
                        }
                    } else if (jsonObject.has("resCode") && TextUtils.equals(jsonObject.getString("resCode"), "9994")
                            || TextUtils.equals(jsonObject.getString("resCode"), "9995")) {
                        this.activity.showWelcome(jsonObject.getString("message"));
                        if (this.activity.pollTimer != null) {
                            this.activity.pollTimer.cancel();
                            this.activity.pollTimer.purge();
                            this.activity.pollTimer = null;
                        }
                    } else if (!jsonObject.has("resCode") || !TextUtils.equals(jsonObject.getString("resCode"), "9991")) {
                        // isChatEnded allows a single notice: it is cleared after showing, so
                        // repeated replies with such codes stay silent.
                        if (this.activity.isChatEnded) {
                            this.activity.showWelcome(jsonObject.getString("message"));
                            this.activity.isChatEnded = false;
                        }
                    } else {
                        if (this.activity.pollTimer != null) {
                            this.activity.pollTimer.cancel();
                            this.activity.pollTimer.purge();
                            this.activity.pollTimer = null;
                        }
                        this.activity.showLoginDialog();
                    }
                } else if (jsonObject.has("CHAT_ID")) {
                    this.activity.isAgentConnected = true;
                    this.activity.isShowingDialog = true;
                    // CHAT_ID is read as an int and turned into text, so 42 becomes "42". A
                    // non-numeric value throws, and the rest of this setup is skipped.
                    this.activity.chatId = "" + jsonObject.getInt("CHAT_ID");
                    MBApplication.getInstance().setPendingUrl(this.activity.chatId);
                    this.activity.addButton.setBackgroundResource(R.drawable.btn_chat_add_selector);
                    this.activity.customerId = jsonObject.getString("CUSTOMER_ID");
                    this.activity.isQueueing = true;
                    this.activity.uiHandler.postDelayed(this.activity.pollRunnable, 30000L);
                    this.activity.showWelcome("您好！欢迎使用示例手机银行在线客服人工服务，坐席" + this.activity.customerId + "正在为您服务！");
                    this.activity.startMessagePolling();
                } else {
                    // The first waiting reply sees 0, shows the queue notice and leaves the count
                    // at 1. Later replies only keep counting until QueueExitCallback resets the
                    // count to 0.
                    int previousCount = this.activity.waitCount;
                    this.activity.waitCount = previousCount + 1;
                    // only announce the queue on the first waiting response
                    if (previousCount == 0) {
                        this.activity.showWelcome(this.activity.getResources().getString(R.string.wait_on_queue));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String errCode, String errMsg) {
    }
}
