/*
 * Checks a chat status reply and acts only on two error codes. "9991" stops the posted poll
 * runnable and asks for login, and "9992" stops it and marks the agent disconnected. Success,
 * "9999" and every other code change nothing, and parse errors are printed.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.text.TextUtils;

import cn.com.raldato.mobilebank.per.http.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ChatStatusCallback extends ResponseCallback<String> {
    final OnlineCustomerServiceActivity activity;

    ChatStatusCallback(OnlineCustomerServiceActivity activity, Class<String> data) {
        super(data);
        this.activity = activity;
    }

    @Override
    public void onSuccess(String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            if (jsonObject != null) {
                // Unlike ChatErrorCallback, this check treats a reply that has no resCode as
                // success.
                if (jsonObject.has("resCode") && !TextUtils.equals(jsonObject.getString("resCode"), "0000")) {
                    if (TextUtils.equals(jsonObject.getString("resCode"), "9991")) {
                        this.activity.uiHandler.removeCallbacks(this.activity.pollRunnable);
                        this.activity.showLoginDialog();
                    } else if (TextUtils.equals(jsonObject.getString("resCode"), "9992")) {
                        this.activity.uiHandler.removeCallbacks(this.activity.pollRunnable);
                        this.activity.isAgentConnected = false;
                    } else if (TextUtils.equals(jsonObject.getString("resCode"), "9999")) {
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
