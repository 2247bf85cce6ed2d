/*
 * Receives a raw string response for OnlineCustomerServiceActivity, parses it as JSON and checks
 * it for a resCode of "0000".
 */
package cn.com.raldato.mobilebank.per.activity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import cn.com.raldato.mobilebank.per.http.ResponseCallback;

class CustomerServiceJsonCallback extends ResponseCallback<String> {

    final OnlineCustomerServiceActivity activity;

    CustomerServiceJsonCallback(OnlineCustomerServiceActivity outer, Class<String> clazz) {
        super(clazz);
        this.activity = outer;
    }

    @Override
    public void onSuccess(String data) {
        // Malformed JSON throws JSONException, which is caught here, so only a stack trace is
        // printed.
        try {
            JSONObject ret = new JSONObject(data);
            if (ret != null && ret.has("resCode") && TextUtils.equals(ret.getString("resCode"), "0000")) {

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {

    }
}
