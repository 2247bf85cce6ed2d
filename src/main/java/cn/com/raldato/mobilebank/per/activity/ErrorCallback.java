/*
 * Shows the server's message for any reply whose resCode is missing or not "0000". The exception
 * is "9991", which asks the user to log in again, and a success reply does nothing.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.text.TextUtils;

import cn.com.raldato.mobilebank.per.http.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ErrorCallback extends ResponseCallback<String> {
    final OnlineCustomerServiceActivity activity;

    ErrorCallback(OnlineCustomerServiceActivity activity, Class<String> data) {
        super(data);
        this.activity = activity;
    }

    @Override
    public void onSuccess(String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            if (jsonObject != null && (!jsonObject.has("resCode") || !TextUtils.equals(jsonObject.getString("resCode"), "0000"))) {
                if (jsonObject.has("resCode") && TextUtils.equals(jsonObject.getString("resCode"), "9991")) {
                    this.activity.showLoginDialog();
                } else {
                    // A reply that lacks "message" throws here and the exception is only printed,
                    // so the user sees nothing.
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
