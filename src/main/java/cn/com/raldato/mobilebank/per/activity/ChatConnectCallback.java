/*
 * Parses the reply to a chat-connect request for OnlineCustomerServiceActivity as JSON and
 * branches on resCode. A "0000" reply that carries CHAT_ID means an agent has taken the chat: the
 * chat and agent ids are stored, pollRunnable is scheduled after 30 seconds, the add button gets
 * its active background, a welcome naming the agent is shown and message polling starts. A "0000"
 * reply without CHAT_ID starts queue polling under a five-minute countdown. Other codes show a
 * fixed or server-sent notice, or the login dialog for "9991". Parse errors are only printed, and
 * request failures do nothing.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.text.TextUtils;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建聊天
 */
class ChatConnectCallback extends ResponseCallback<String> {

    private final OnlineCustomerServiceActivity activity;

    ChatConnectCallback(OnlineCustomerServiceActivity activity, Class<String> clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(String resps) {
        try {
            JSONObject response = new JSONObject(resps);
            if (response != null && response.has("resCode")) {
                // The message field is read before the code is checked, so a reply that has
                // resCode but no message throws JSONException and nothing is shown.
                String message = response.getString("message");
                if (TextUtils.equals(response.getString("resCode"), "0000")) {
                    if (response.has("CHAT_ID") && !TextUtils.isEmpty(response.getInt("CHAT_ID") + "")) {
                        // 接入
                        activity.isAgentConnected = true;
                        activity.isShowingDialog = true;
                        activity.chatId = (response.getInt("CHAT_ID") + "");
                        // The chat id is also stored on the application object through
                        // setPendingUrl, in addition to the activity field.
                        MBApplication.getInstance().setPendingUrl(activity.chatId);
                        activity.customerId = response.getString("CUSTOMER_ID");
                        activity.isQueueing = true;
                        activity.uiHandler.postDelayed(activity.pollRunnable, 30 * 1000);
                        activity.addButton.setBackgroundResource(R.drawable.btn_chat_add_selector);
                        activity.showWelcome("您好！欢迎使用示例手机银行在线客服人工服务，坐席" + activity.customerId + "正在为您服务！");
                        activity.startMessagePolling();
                    } else {
                        // 排队
                        activity.isChatEnded = true;
                        activity.startQueuePolling();
                        // BusyCountDownTimer is an inner class of the activity, hence
                        // activity.new; it runs 5 × 60 × 1000 = 300000 ms and ticks every 1000 ms.
                        activity.busyTimer = activity.new BusyCountDownTimer(5 * 60 * 1000, 1 * 1000).start();// 倒计时
                    }
                } else if (TextUtils.equals(response.getString("resCode"), "9901")) {
                    // 当前无客服人员提供在线服务
                    activity.showWelcome(activity.getResources().getString(R.string.no_customer_service));
                } else if (TextUtils.equals(response.getString("resCode"), "9902")) {
                    // 非人工服务时间
                    activity.showWelcome(activity.getResources().getString(R.string.unartificial_service_time));
                } else if (TextUtils.equals(response.getString("resCode"), "9991")) {
                    activity.showLoginDialog();
                } else if (TextUtils.equals(response.getString("resCode"), "9995")) {
                    activity.showWelcome("超出最大队列数");
                } else {
                    activity.showWelcome(message);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String code, String msg) {

    }
}
