/*
 * Handles replies to messages sent in the online customer service chat. On resCode "0000" the
 * message field holds a JSON string whose own message field is another JSON string, and that one's
 * rebotContext is a third. relativeQList, standardQustion and responseMessage are read from this
 * third layer and passed to showRobotAnswer with type "1". A "9991" code opens the login dialog,
 * and any other code shows the server message as a notice. Malformed JSON at any layer is printed
 * and skipped, and request failures do nothing.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.text.TextUtils;

import cn.com.raldato.mobilebank.per.http.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息响应：展示机器人相关问题
 */
class OnlineMessageCallback extends ResponseCallback<String> {

    private final OnlineCustomerServiceActivity activity;

    OnlineMessageCallback(OnlineCustomerServiceActivity activity, Class<String> clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(String responseStr) {
        try {
            JSONArray relativeQList = null;
            String standardQustion = "";
            String responseMessage = "";
            JSONObject response = new JSONObject(responseStr);
            if (response != null) {
                if (response.has("resCode") && TextUtils.equals(response.getString("resCode"), "0000")) {
                    // 消息体为多层嵌套的 JSON 字符串
                    JSONObject messageJson = null;
                    if (response.has("message")) {
                        // Each layer is parsed only if its key exists, so a missing layer gives no
                        // answer instead of an exception; for example {"resCode":"0000"} with no
                        // message shows nothing.
                        messageJson = new JSONObject(response.getString("message"));
                    }
                    JSONObject innerJson = null;
                    if (messageJson != null && messageJson.has("message")) {
                        innerJson = new JSONObject(messageJson.getString("message"));
                    }
                    if (innerJson != null) {
                        JSONObject rebotContextJson = null;
                        if (innerJson.has("rebotContext")) {
                            rebotContextJson = new JSONObject(innerJson.getString("rebotContext"));
                        }
                        if (rebotContextJson != null) {
                            // Missing keys keep the starting values null, "" and "", so
                            // showRobotAnswer can receive a null list.
                            relativeQList = rebotContextJson.has("relativeQList") ? rebotContextJson.getJSONArray("relativeQList") : relativeQList;
                            standardQustion = rebotContextJson.has("standardQustion") ? rebotContextJson.getString("standardQustion") : standardQustion;
                            responseMessage = rebotContextJson.has("responseMessage") ? rebotContextJson.getString("responseMessage") : responseMessage;
                            activity.showRobotAnswer(relativeQList, standardQustion, responseMessage, "1");
                        }
                    }
                } else if (response.has("resCode") && TextUtils.equals(response.getString("resCode"), "9991")) {
                    activity.showLoginDialog();
                } else {
                    // A reply without a message field makes getString throw, which ends in the
                    // catch block with nothing shown.
                    String message = response.getString("message") == null ? "" : response.getString("message");
                    activity.showWelcome(message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(String code, String msg) {
        // 失败


    }
}
