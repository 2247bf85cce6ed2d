package com.sylador.spdb.footprint.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;

import com.sylador.spdb.footprint.HttpCallback;
import com.sylador.spdb.footprint.SwitchHttpTransport;
import com.sylador.spdb.footprint.base.ClientContextHandler;
import com.sylador.spdb.footprint.base.Dict;
import com.sylador.spdb.footprint.entity.Browser;
import com.sylador.spdb.footprint.entity.Client;
import com.sylador.spdb.footprint.fastjson.JSON;
import com.sylador.spdb.footprint.ua.UserAgent;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

/**
 * 系统通用属性
 *
 */
public class ApplicationContext {

    /**
     * 系统通用变量
     */
    private static final Map<String, Object> data = new HashMap<String, Object>(
                                                      50);

    /**
     * 添加系统通用变量
     *
     * @param key
     * @param value
     */
    public static void addData(final String key, final Object value) {
        // A later put under the same key replaces the earlier value; initUrl and the switch poll
        // rely on this to overwrite stored entries.
        data.put(key, value);
    }

    /**
     * 获取系统通用变量
     *
     * @param key
     * @param type
     *
     * @return
     */
    public static <T> T getData(final String key, final Class<T> type) {
        // type only fixes T and nothing is checked, so a wrong type shows up as
        // ClassCastException where the caller uses the result. A missing key returns null.
        return (T) data.get(key);
    }

    /**
     * 初始化
     * @param context
     */
    public static void init(final Context context) {
        // Order matters: the switch URL and the false switch must be stored before initLoopTasks
        // starts polling, because every poll reads SWITCH_URL from the map.
        ApplicationContext.initClientInfo(context);

        ApplicationContext.initHttpClientSettings();

        ApplicationContext.initAppInfo(Dict.URL_SWITCH, Dict.URL_FOOTPRINT);

        ApplicationContext.initThreadPoolSettings();

        ApplicationContext.initSwitchThreadPoolSettings();

        ApplicationContext.initBrowserInfo(context);

        // Readers see false until the first poll response replaces it.
        ApplicationContext.initSwitch();

        // Calling init again posts a second copy of the loop, so polling runs twice a minute until
        // onDestroy removes every queued copy.
        ApplicationContext.initLoopTasks();

    }

    /**
     * Only the stored URLs change; the next poll reads the new switch URL, and the Dict defaults
     * are left as they are.
     */
    public static void initUrl(final String URL_SWITCH, final String URL_FOOTPRINT) {
        ApplicationContext.initAppInfo(URL_SWITCH, URL_FOOTPRINT);
    }

    /**
     * 输出日志
     *
     */
    public static void setDebug(final boolean debug) {
        // Global flag, also read by the switch poll to log each value it receives.
        Dict.DEBUG = debug;
    }

    /**
     * 初始化客户端设备信息
     * @param context
     */
    protected static void initClientInfo(final Context context) {

        final ClientContextHandler handler = new ClientContextHandler(context);

        final Client clientInfo = new Client();

        clientInfo.setImei(handler.getPhoneIMEI());
        clientInfo.setMac(handler.getMacAddress());
        // No separator is added, e.g. "Android" + "9" gives "Android9".
        clientInfo.setOs(Dict.ANDROID + Build.VERSION.RELEASE);
        clientInfo.setIp(handler.getDeviceIP());
        ApplicationContext.addData(Dict.CLIENT_INFO, clientInfo);
    }

    /**
     * 初始化httpClient配置
     */
    protected static void initHttpClientSettings() {
        final Map<String, Object> httpClientSettings = new HashMap<String, Object>();
        httpClientSettings.put(Dict.HTTPCLIENT_SETTINGS_CONNECT_TIMEOUT, 10000);
        httpClientSettings.put(Dict.HTTPCLIENT_SETTINGS_SOCKET_TIMEOUT, 5000);
        httpClientSettings.put(Dict.HTTPCLIENT_SETTINGS_SOCKET_BUFFER_SIZE, 8192);
        httpClientSettings.put(Dict.HTTPCLIENT_SETTINGS_REDIRECTING, true);
        final String userAgent = "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6";
        httpClientSettings.put(Dict.HTTPCLIENT_SETTINGS_USERAGENT, userAgent);
        ApplicationContext.addData(Dict.HTTPCLIENT, httpClientSettings);
    }

    /**
     * 初始化footPrintURL和switchUrl信息
     * @param URL_SWITCH
     * @param URL_FOOTPRINT
     */
    protected static void initAppInfo(final String URL_SWITCH,
            final String URL_FOOTPRINT) {
        ApplicationContext.addData(Dict.FOOTPRINT_URL, URL_FOOTPRINT);
        ApplicationContext.addData(Dict.SWITCH_URL, URL_SWITCH);
    }

    /**
     * 初始化线程池
     */
    @SuppressLint("NewApi")
    protected static void initThreadPoolSettings() {
        final Map<String, Object> threadPool = new HashMap<String, Object>();
        threadPool.put(Dict.THREADPOOL_COREPOOLSIZE, 2);
        threadPool.put(Dict.THREADPOOL_MAXIMUMPOOLSIZE, 2);
        // 60 is paired with TimeUnit.MINUTES below, so this is one hour, not 60 seconds.
        threadPool.put(Dict.THREADPOOL_KEEPALIVETIME, 60);
        threadPool.put(Dict.THREADPOOL_TIMEUNIT, TimeUnit.MINUTES);
        threadPool.put(Dict.BLOCKINGQUEUE_SIZE, 50);
        ApplicationContext.addData(Dict.THREADPOOL, threadPool);
    }

    /**
     * 初始化开关线程池
     */
    @SuppressLint("NewApi")
    protected static void initSwitchThreadPoolSettings() {
        final Map<String, Object> threadPool = new HashMap<String, Object>();
        threadPool.put(Dict.SWITCH_THREADPOOL_COREPOOLSIZE, 2);
        threadPool.put(Dict.SWITCH_THREADPOOL_MAXIMUMPOOLSIZE, 2);
        threadPool.put(Dict.SWITCH_THREADPOOL_KEEPALIVETIME, 60);
        threadPool.put(Dict.SWITCH_THREADPOOL_TIMEUNIT, TimeUnit.MINUTES);
        // Queue size 1 here, against 50 for the general pool.
        threadPool.put(Dict.SWITCH_BLOCKINGQUEUE_SIZE, 1);
        ApplicationContext.addData(Dict.SWITCH_THREADPOOL, threadPool);
    }

    /**
     * 初始化浏览器信息
     * @param context
     */
    protected static void initBrowserInfo(final Context context) {
        final Browser browser = new Browser();
        // A WebView has to be built on the UI thread, so init must be called from it; this one
        // exists only to read the default user-agent string.
        final WebView webView = new WebView(context);
        final String uaText = webView.getSettings().getUserAgentString();
        final UserAgent ua = new UserAgent(uaText);
        final String lang = context.getResources().getConfiguration().locale
                                 .getLanguage();
        browser.setBrowser_name(ua.getBrowser().getName());
        browser.setBrowser_version(ua.getBrowserVersion().toString());
        browser.setBrowser_lang(lang);
        ApplicationContext.addData(Dict.BROWSER, browser);
    }

    /**
     * 初始化开关
     */
    protected static void initSwitch() {
        ApplicationContext.addData(Dict.SWITCH, false);
    }

    /**
     * new Handler() binds to the Looper of the thread that first initializes this class; that
     * thread must have a Looper, and every poll runs on it.
     */
    static Handler handler = new Handler();

    protected static void initLoopTasks() {
        // The first run is immediate; later runs are scheduled from inside the runnable itself.
        ApplicationContext.handler.post(ApplicationContext.runnable);
    }

    /**
     * 线程runnable
     */
    private static Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                SwitchHttpTransport
                .doTransport(
                        ApplicationContext.getData(Dict.SWITCH_URL,
                                String.class), new HttpCallback() {

                            @Override
                            public void callback(final HttpResponse response) {
                                final HttpEntity entity = response.getEntity();
                                final byte[] result = new byte[(int) entity
                                                                    .getContentLength()];
                                InputStream in = null;
                                try {
                                    in = entity.getContent();
                                    in.read(result);
                                    final String resultStr = new String(result);
                                    final Map jsonObject = JSON.parseObject(resultStr, Map.class);
                                    // When the response lacks the key, null is stored, so getData
                                    // then returns null rather than false.
                                    final Boolean switchFlag = (Boolean) jsonObject.get(Dict.SWITCH);
                                    if (Dict.DEBUG) {
                                		Log.e("FootprintWatcher", "" + switchFlag);
                                	}
                                    ApplicationContext.addData(Dict.SWITCH, switchFlag);
                                } catch (final IllegalStateException e) {
                                    e.printStackTrace();
                                } catch (final IOException e) {
                                    e.printStackTrace();
                                } finally {
                                    if (in != null) {
                                        try {
                                            in.close();
                                        } catch (final IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                            }
                        });
            } catch (final Exception e) {
                e.printStackTrace();
            }

            // Rescheduled after the try, so a failed request still polls again after 1000 * 60 =
            // 60000 ms.
            ApplicationContext.handler.postDelayed(this, 1000 * 60);
        }
    };

    public static void onDestroy() {
        // Stops further polls; stored data, including the last switch value, stays in the map.
        ApplicationContext.handler.removeCallbacks(ApplicationContext.runnable);
    }

}
