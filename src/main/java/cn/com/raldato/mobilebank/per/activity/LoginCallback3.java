/*
 * Handles the chat-server login reply. On "0000" it stores the returned userId on the activity and
 * in MBApplication, and copies the HTTP client's cookies into MBApplication.savedCookies. Whenever
 * the reply parses, it then shows the reply's message. A failed request shows a network-error
 * notice in the chat instead.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.text.TextUtils;

import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;

import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

class LoginCallback3 extends ResponseCallback<String> {
    final OnlineCustomerServiceActivity activity;

    LoginCallback3(OnlineCustomerServiceActivity activity, Class<String> data) {
        super(data);
        this.activity = activity;
    }

    @Override
    public void onSuccess(String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            if (jsonObject != null) {
                if (jsonObject.has("resCode") && TextUtils.equals(jsonObject.getString("resCode"), "0000")) {
                    this.activity.userId = jsonObject.getString("userId");
                    MBApplication.getInstance().setUserName(this.activity.userId);
                    // The cookie store is read only after a "0000" reply, so savedCookies is
                    // replaced on each successful login and keeps its old value otherwise.
                    MBApplication.savedCookies = ((DefaultHttpClient) HttpClientProvider.getClient(this.activity.activity, false).getHttpClient()).getCookieStore().getCookies();
                }
                // This runs whether or not login succeeded. If "message" is missing, getString
                // throws and nothing is shown.
                this.activity.showWelcome(jsonObject.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String errCode, String errMsg) {
        this.activity.showWelcome("网络异常，请检查网络后重新再试。");
    }
}
