/*
 * Reads a JSON reply from the chat server and reacts to any result other than "0000". Depending on
 * the code it shows a notice through showWelcome, asks for login, or clears isAgentConnected. A
 * reply without resCode falls through to the last branch and shows its "message" field. Parse
 * errors are printed and dropped, and transport failures are ignored.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.text.TextUtils;

import cn.com.raldato.mobilebank.per.http.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ChatErrorCallback extends ResponseCallback<String> {
    final OnlineCustomerServiceActivity activity;

    ChatErrorCallback(OnlineCustomerServiceActivity activity, Class<String> data) {
        super(data);
        this.activity = activity;
    }

    @Override
    public void onSuccess(String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            // The constructor never yields null, so resCode decides the outcome: if it is missing
            // or not "0000", the code enters the error chain, and "0000" does nothing.
            if (jsonObject != null && (!jsonObject.has("resCode") || !TextUtils.equals(jsonObject.getString("resCode"), "0000"))) {
                if (jsonObject.has("resCode") && TextUtils.equals(jsonObject.getString("resCode"), "0002")) {
                    this.activity.showWelcome("排队中");
                } else if (jsonObject.has("resCode") && TextUtils.equals(jsonObject.getString("resCode"), "0003")) {
                    this.activity.showWelcome("非常抱歉，该语汇已被屏蔽。");
                } else if (jsonObject.has("resCode") && TextUtils.equals(jsonObject.getString("resCode"), "9991")) {
                    this.activity.showLoginDialog();
                } else if (jsonObject.has("resCode") && TextUtils.equals(jsonObject.getString("resCode"), "9992")) {
                    // "9992" shows nothing; it only marks the agent as disconnected, as the other
                    // chat callbacks also do for this code.
                    this.activity.isAgentConnected = false;
                } else if (jsonObject.has("resCode") && TextUtils.equals(jsonObject.getString("resCode"), "9998")) {
                    this.activity.showWelcome("参数验证失败");
                } else if (jsonObject.has("resCode") && TextUtils.equals(jsonObject.getString("resCode"), "9999")) {
                    this.activity.showWelcome("发送失败");
                } else {
                    // If "message" is absent as well, getString throws, the catch below swallows
                    // the exception, and nothing is shown.
                    this.activity.showWelcome(jsonObject.getString("message"));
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
