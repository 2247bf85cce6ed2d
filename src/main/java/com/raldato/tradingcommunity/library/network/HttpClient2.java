/*
 * Singleton wrapper around OkGo for JSON POST requests to Constants.BASE_URL. initialize must run
 * first: it stores the Application used for connectivity and version lookups and sets timeouts,
 * caching, retries and common JSON headers. request decides whether a call may go out now or must
 * wait for a login that AuthRetryCallback follows with a replay; doRequest adds device fields to
 * the body, attaches the static session cookie and hands the response to JsonRequestCallback,
 * which captures the cookie after a login call. postJson is a lighter path with a caller-supplied
 * callback and no login gate.
 */
package com.raldato.tradingcommunity.library.network;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.PostRequest;
import com.raldato.tradingcommunity.library.R;
import com.raldato.tradingcommunity.library.callback.EmptyCallback;
import com.raldato.tradingcommunity.library.common.ActivityNavigator;
import com.raldato.tradingcommunity.library.common.Constants;
import com.raldato.tradingcommunity.library.common.LoginListener;
import com.raldato.tradingcommunity.library.dialog.LoadingDialog;
import com.raldato.tradingcommunity.library.util.AppUtils;
import com.raldato.tradingcommunity.library.util.ToastUtils;
import com.raldato.tradingcommunity.library.web.JsCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求相关类
 *
 */
public class HttpClient2 {

    /**
     * volatile lets the double-checked creation in getInstance hand out only a fully built object.
     */
    private static volatile HttpClient2 instance = null;
    // session cookie
    public static String cookie = Constants.BLANK;
    /**
     * Set by initialize; postJson, request and doRequest read it for the connectivity check and
     * the app version.
     */
    private Application application;
    // 登录成功后的监听回调
    EmptyCallback loginListener;

    // 私有化构造方法
    private HttpClient2() {
    }

    /**
     * 获取单例
     */
    public static HttpClient2 getInstance() {

        if (instance == null) {
            synchronized (HttpClient2.class) {
                // The second check inside the lock stops two threads that both saw null from
                // creating two instances.
                if (instance == null) {
                    instance = new HttpClient2();
                }
            }
        }

        return instance;
    }

    /**
     * 设置登录成功后的回调
     */
    public void setLoginListener(EmptyCallback listener) {
        this.loginListener = listener;
    }

    /**
     * 初始化方法
     */
    public void initialize(Application app) {

        this.application = app;

        // Initialises OkGo with the Application before its shared settings are configured below.
        OkGo.init(app);

        HttpHeaders headers = new HttpHeaders();
        headers.put("Accept-Encoding", "gzip, deflate");
        headers.put("Connection", "Keep-Alive");
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/json; charset=UTF-8");

        try {
            // 20 * 1000 is 20 000 ms, so connect, read and write each time out after 20 s; the
            // interceptor passes requests on unchanged.
            OkGo.getInstance()
                    .setConnectTimeout(20 * 1000)
                    .setReadTimeOut(20 * 1000)
                    .setWriteTimeOut(20 * 1000)
                    .setCacheMode(CacheMode.NO_CACHE)
                    .setCacheTime(-1)
                    .setRetryCount(0)
                    .addInterceptor(new ProceedInterceptor(this))
                    .addCommonHeaders(headers);
        } catch (Exception e) {
            // An exception here is printed and ignored, leaving OkGo with the settings applied
            // before it.
            e.printStackTrace();
        }
    }

    public void postJson(Object tag, String action, String json, AbsCallback callback) {

        boolean isNetConnected = AppUtils.isNetworkConnected(application);

        // Without a connection nothing is sent and the callback is never called; only a toast is
        // shown.
        if (isNetConnected) {

            JSONObject jsonObj = null;

            try {
                jsonObj = new JSONObject(json);
                // Adds os, appVersion and ipAddr to the caller's fields; on Android 9 os is
                // "Android9", with no space.
                jsonObj.put("os", "Android" + Build.VERSION.RELEASE);
                jsonObj.put("appVersion", AppUtils.getAppVersionName(application));
                jsonObj.put("ipAddr", AppUtils.getLocalIpAddress());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // If json does not parse, jsonObj stays null and the original string is sent.
            if (jsonObj != null) {
                json = jsonObj.toString();
            }

            // Here action is the whole path suffix, while doRequest appends ".json".
            PostRequest request = OkGo.post(Constants.BASE_URL + action)
                    .tag(tag)
                    .upJson(json).cacheMode(CacheMode.NO_CACHE);
            if (!TextUtils.isEmpty(HttpClient2.cookie)) {
                request.headers("Cookie", HttpClient2.cookie);
            }
            request.execute(callback);
        } else {
            ToastUtils.show(application, application.getString(R.string.net_error));
        }
    }

    public void request(Activity context, final String action, final String json, final boolean isShowProgressbar, final JsCallback cb) {

        boolean isNetConnected = AppUtils.isNetworkConnected(application);

        if (isNetConnected) {

            // A request goes out at once for the QueryGoldMarketPre action, when a session cookie
            // exists, or for login and logout themselves; otherwise a login starts first and
            // AuthRetryCallback replays the request after it.
            if (TextUtils.equals("QueryGoldMarketPre", action)
                    || !TextUtils.isEmpty(cookie)
                    || TextUtils.equals("login", action)
                    || TextUtils.equals("logout", action)) {
                doRequest(context, action, json, isShowProgressbar, cb);
            } else {
                // check if need login
                LoginListener temp = new AuthRetryCallback(this, context, action, json, isShowProgressbar, cb);

                // login，再重试
                ActivityNavigator.getInstance().login(context, false, temp);

            }
        } else {
            ToastUtils.show(application, application.getString(R.string.net_error));
        }
    }


    /**
     * 调用接口，向服务器请求数据
     */
    final void doRequest(Activity context, final String action, final String json, final boolean isShowProgressbar, final JsCallback cb) {

        // A new loading dialog per request; JsonRequestCallback shows it only when
        // isShowProgressbar is true and dismisses it in onAfter.
        final LoadingDialog progressDialog = new LoadingDialog(context);

        JSONObject jsonObj = null;

        try {
            jsonObj = new JSONObject(json);
            jsonObj.put("os", "Android" + Build.VERSION.RELEASE);
            jsonObj.put("appVersion", AppUtils.getAppVersionName(application));
            jsonObj.put("ipAddr", AppUtils.getLocalIpAddress());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String json2;
        if (jsonObj != null) {
            json2 = jsonObj.toString();
        } else {
            json2 = json;
        }

        // Example: action "login" posts to BASE_URL + "login.json"; the request is tagged with the
        // activity.
        PostRequest request = OkGo.post(Constants.BASE_URL + action + ".json")
                .tag(context)
                .upJson(json2).cacheMode(CacheMode.NO_CACHE);
        if (!TextUtils.isEmpty(HttpClient2.cookie)) {
            request.headers("Cookie", HttpClient2.cookie);
        }

        request.execute(new JsonRequestCallback(this, isShowProgressbar, progressDialog, action, context, cb));
    }

}
