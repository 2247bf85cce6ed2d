/*
 * Asks the server, through the LOGIN_URL endpoint, to make the given account the user's default
 * account and reports the outcome to a DefaultAccountCallback.
 */
package cn.com.raldato.mobilebank.per.login;

import android.app.Activity;

import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.http.HttpRequester;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultAccountSetter {
    /**
     * The callback may be null. Server results arrive through DefaultAccountResponseHandler.
     */
    public void setDefaultAccount(Activity activity, final String accountNo, final DefaultAccountCallback callback){
        try {
            JSONObject requestObj = new JSONObject();
            requestObj.put("TransId", "DefaultAcctSet");
            requestObj.put("AcctNo", accountNo);
            HttpRequester.request(HttpClientProvider.getHttpClient(activity),
                    activity,
                    UrlConfig.getSecureUrl("LOGIN_URL"),
                    requestObj.toString(),
                    new DefaultAccountResponseHandler(this, String.class, callback));
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON build error is reported as a failure with an empty code, so callers handle it
            // on the same path as server errors.
            if(callback!=null){
                callback.onFailure("", "JSON构建失败");
            }
        }
    }

    public interface DefaultAccountCallback{
        void onSuccess(String response);
        void onFailure(String code, String msg);
    }
}
