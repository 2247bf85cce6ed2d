/*
 * Handles the splash screen's config response by parsing the JSON string and saving its begin-time
 * values to preferences. Whatever the outcome, success, parse error or request failure, it posts
 * message 2015 to the activity's delayHandler, so the splash flow always moves on.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.os.Message;

import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;

import org.json.JSONException;
import org.json.JSONObject;

class SplashConfigCallback extends ResponseCallback<String> {

    final SplashActivity activity;

    SplashConfigCallback(SplashActivity splashActivity,
            Class<String> clazz) {
        super(clazz);
        activity = splashActivity;
    }

    @Override
    public void onSuccess(String t) {
        JSONObject obj;
        String xpjsBeginTime ;
        String hbBeginTime ;
        try {
            obj = new JSONObject(t);
            // Both keys are required: if either is absent getString throws before any put runs, so
            // neither value is saved.
            xpjsBeginTime = obj.getString("XPJSBeginTime");;
             hbBeginTime = obj.getString("YHKXBeginTime");
            PreferenceHelper.putString("XPJSBeginTime", xpjsBeginTime);
            PreferenceHelper.putString("YHKXBeginTime", hbBeginTime);
            // Optional key, stored only when present, so a response without it keeps whatever
            // value was saved earlier.
            if (obj.has("XTGGBeginTime")) {
                PreferenceHelper.putString("XTGGBeginTime", obj.getString("XTGGBeginTime"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }finally {
            Message msg = new Message();
            msg.what = 2015;
            activity.delayHandler.sendMessage(msg);
        }

    }

    @Override
    public void onFailure(String code, String message) {
        // A failed request also sends 2015, so the splash still proceeds without the stored times
        // being refreshed.
        Message msg = new Message();
        msg.what = 2015;
        activity.delayHandler.sendMessage(msg);
    }

}
