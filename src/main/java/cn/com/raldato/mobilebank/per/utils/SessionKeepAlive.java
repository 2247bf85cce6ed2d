/*
 * Keeps the server session alive by posting a KeepSesAliveTrans transaction every five minutes:
 * the Timer runs KeepAliveTask, which messages KeepAliveHandler, which calls sendKeepAlive. The
 * handler is built in a field initializer, so an instance must be created on a thread with a
 * Looper.
 */
package cn.com.raldato.mobilebank.per.utils;

import android.content.Context;
import android.os.Handler;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

import cn.com.raldato.mobilebank.per.http.HttpRequester;
import cn.com.raldato.mobilebank.config.UrlConfig;

/**
 * 保活 sendKeepAlive
 */
public class SessionKeepAlive {

	private Context context;

    private Timer timer;
    /**
     * True while no task is scheduled; start sets it to false so repeated calls schedule only one
     * task.
     */
    private boolean active = true;

    public SessionKeepAlive(Context context) {
        this.context = context;
        timer = new Timer();
    }

    public void start() {
        if (timer != null) {
            if (active) {
                active = false;
                // The first run fires at once (delay 0), then every 300000 ms.
                timer.schedule(new KeepAliveTask(this), 0, 1000 * 60 * 5);
            }
        }
    }

    public void stop() {
        if (timer != null) {
            active = true;
            // A cancelled Timer cannot be reused and the field becomes null, so start after stop
            // does nothing; a new instance is needed.
            timer.cancel();
            timer = null;
        }
    }

    Handler handler = new KeepAliveHandler(this);

    public void sendKeepAlive() {
        JSONObject requestBody = new JSONObject();

        try {
            requestBody.put("TransId", "KeepSesAliveTrans");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpRequester.post(HttpClientProvider.getClient(context), context, UrlConfig.getSecureUrl("TRANSACTION_URL"), requestBody.toString(), new KeepAliveCallback(this, String.class));
    }
}
