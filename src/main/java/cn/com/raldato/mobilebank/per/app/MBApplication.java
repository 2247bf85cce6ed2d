/*
 * Application object holding app-wide state and startup wiring. onCreate publishes itself through
 * static aliases and registers an SMS content observer whose changes call checkDynamicPasswordSms.
 * It also runs several library init calls and registers a local keyboard receiver. While the app
 * is in the foreground, the SMS check reads the newest inbox message and opens DialogActivity for
 * a matching message once per date. initCpsClient creates the static CPSClient and startCpsClient
 * starts it; loading dialogs are shown and dismissed through runnables run on the calling
 * activity's UI thread.
 */
package cn.com.raldato.mobilebank.per.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.multidex.MultiDex;
import android.support.v4.content.LocalBroadcastManager;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.DialogActivity;
import cn.com.raldato.mobilebank.per.cloudpayment.CpsApplicationInterfaceImpl;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.receiver.KeyboardReceiver;
import cn.com.raldato.mobilebank.per.views.LoadingDialog;

import com.sylador.spdb.footprint.app.ApplicationContext;
import com.gieseckedevrient.android.hceclient.CPSClient;
import com.gieseckedevrient.android.hceclient.CPSClientImpl;
import com.gieseckedevrient.android.hceclient.CPSError;
import com.raldato.tradingcommunity.library.plugin.TradingCommunity;
import com.brinevik.safe.YTSafe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.cookie.Cookie;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class MBApplication extends Application {
    public static String TAG = "MBApplication";
    /**
     * Set to this in onCreate and null before then; getInstance and initCpsClient read it, so both
     * need onCreate to have run.
     */
    public static MBApplication instance = null;
    /** The same application under the names other callers use. */
    public static MBApplication context, application;

    /**
     * This class only gives these flags and launchCount their initial values.
     */
    public static boolean isDirectLogin = false;
    public static boolean showBookAcct = false;
    public static boolean selectXwCard = false;
    public static boolean needCreditMenuQuery = true;

    public static boolean smsReceiverEnabled = false;
    public static boolean isLoggedIn = false;
    public static boolean isLocked = false;
    public static boolean isFirstRun = true;
    public static boolean isNetworkReady = true;
    public static int launchCount = 0;
    /**
     * Null until initCpsClient assigns it; startCpsClient dereferences it, so calling that first
     * throws NullPointerException.
     */
    public static CPSClient cpsClient = null;
    public static boolean isPaused = false;
    public static boolean isCpsRunning = false;
    public static boolean isKeyboardBound = false;

    private SmsObserver smsObserver;
    private Uri smsUri = Uri.parse("content://sms/");
    /**
     * Date strings of SMS messages already turned into a dialog, stored as both key and value;
     * this class only adds to it, so it grows by one entry per distinct date.
     */
    private Map<String, String> processedSmsDates = new HashMap<String, String>();

    public String userName;

    private int unreadCount = 0;
    /**
     * showLoadingDialog and dismissLoadingDialog leave loadingCount unchanged.
     */
    private int loadingCount = 0;
    private int retryCount = 1;
    private int timeoutSeconds = 0;
    private int lockCount = 0;
    private int versionCode = 1;
    private int scanTab = 0;
    private int networkType = 0;
    private int errorCode = 0;
    /**
     * pageIndex and pageSize have no setters, so their getters always return 1.
     */
    private int pageIndex = 1;
    private int pageSize = 1;

    private int state;

    public String pendingUrl;

    public static List<Cookie> cookies;
    public static List<Cookie> savedCookies;
    public static String loginToken;

    public static boolean isSecure = false;

    public LoadingDialog loadingDialog;

    /**
     * Created while the application object is constructed, before onCreate, so it binds to that
     * thread's Looper; the SMS observer delivers onChange through it.
     */
    public Handler handler = new AppHandler(this);

    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPageIndex() {
        return pageIndex;
    }


    public void setErrorCode(int value) {
        this.errorCode = value;
    }


    public int getScanTab() {
        return scanTab;
    }

    public void setScanTab(int value) {
        this.scanTab = value;
    }

    public int getNetworkType() {
        return networkType;
    }

    public void setNetworkType(int value) {
        this.networkType = value;
    }

    public String getPendingUrl() {
        return this.pendingUrl;
    }

    public void setPendingUrl(String value) {
        Logger2.error("TAG", "--" + value);
        this.pendingUrl = value;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String value) {
        this.userName = value;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Done in attachBaseContext, before onCreate, so classes in secondary dex files can be
        // loaded by the time onCreate uses them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Publishing the aliases first lets the init calls below, such as YTSafe.init(instance),
        // see a non-null instance.
        context = application = instance = this;
        smsObserver = new SmsObserver(this, handler);
        getContentResolver().registerContentObserver(smsUri, true, smsObserver);
        YTSafe.init(instance);
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder().setDefaultFontPath("fonts/HelveticaNeue.ttf").setFontAttrId(R.attr.textFieldStyle).build());
        registerKeyboardReceiver();
        if (AppConfig.footprintEnabled) {
            ApplicationContext.init(this);
        }
        TradingCommunity.init(this);

    }

    /**
     * Inner class so onChange can reach the enclosing application's checkDynamicPasswordSms; the
     * context argument is not kept, and the handler decides which thread onChange runs on.
     */
    class SmsObserver extends ContentObserver {
        public SmsObserver(Context context, Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Every notification re-reads the inbox; repeats for the same newest message are
            // filtered by the date check there.
            checkDynamicPasswordSms();
        }
    }

    public static MBApplication getInstance() {
        return instance;
    }

    //LocationManager是否已经可用（GPS或网络）
    public static final boolean isLocationEnabled(Context context) {
        LocationManager locationManager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gpsProvider || networkProvider) return true;
        return false;
    }

    //启动系统的设置界面，以便用户来设置GPS
    public static final void openLocationSettings(final Context context) {
        // Tries the location-source settings screen first; if no activity handles it, it retries
        // with the general settings action and ignores any failure of that second attempt.
        final Intent intent = new Intent();
        //系统默认的设置（可能兼容性不存在）
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // NEW_TASK lets the start work when context is not an Activity, such as this application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            //全部设置
            intent.setAction(Settings.ACTION_SETTINGS);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    public void checkDynamicPasswordSms() {
        if (isAppInForeground()) {
            Cursor cursor = null;
            try {
                cursor = getContentResolver().query(Uri.parse("content://sms/inbox"), null, null, null, "date desc");
                // With date-descending order, the first moveToNext lands on the newest message,
                // the only one examined; a null cursor or an empty inbox does nothing.
                if (null != cursor && cursor.moveToNext()) {
                    for (int idx = 0; idx < cursor.getColumnCount(); ++idx) {
                    }
                    String body = cursor.getString(cursor.getColumnIndex("body"));
                    String sender = cursor.getString(cursor.getColumnIndex("address"));
                    String date = cursor.getString(cursor.getColumnIndex("date"));
                    //检查是否为动态密码
                    if (null != body && body.contains("动态密码") && null != sender && sender.contains("95528")) {
                        // A null date skips the check and opens the dialog on every notification.
                        // Otherwise, e.g. date "123": the first call stores it and opens the
                        // dialog, and the next call finds the key and returns, with finally still
                        // closing the cursor.
                        if (null != date) {
                            if (processedSmsDates.containsKey(date)) {
                                return;
                            }
                            processedSmsDates.put(date, date);
                        }
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // The message body reaches DialogActivity under the extra key msgInfo.
                        bundle.putString("msgInfo", body);
                        intent.putExtras(bundle);
                        // Needed because the activity is started from the application context
                        // rather than from an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setClass(this, DialogActivity.class);
                        startActivity(intent);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on every exit, including the early return for an already-seen date and any
                // caught exception.
                if (null != cursor) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Scans the running processes for one whose name equals the package name at
     * IMPORTANCE_FOREGROUND; a null list or no match gives false, and this app's processes under
     * other names never match.
     */
    public boolean isAppInForeground() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appList = am.getRunningAppProcesses();
        if (appList != null) {
            for (ActivityManager.RunningAppProcessInfo process : appList) {
                if (process.processName.equals(getPackageName()) && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }

    public int getUnreadCount() {
        return this.unreadCount;
    }

    public void setUnreadCount(int value) {
        this.unreadCount = value;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public void setRetryCount(int value) {
        this.retryCount = value;
    }

    public int getTimeoutSeconds() {
        return this.timeoutSeconds;
    }

    public void setTimeoutSeconds(int value) {
        this.timeoutSeconds = value;
    }

    public int getLockCount() {
        return this.lockCount;
    }

    public void setLockCount(int value) {
        this.lockCount = value;
    }

    public int getVersionCode() {
        return this.versionCode;
    }

    public void setVersionCode(int value) {
        this.versionCode = value;
    }

    /**
     * Synchronized on the class. Each call builds a new client, replacing cpsClient, and then
     * tries to start it. The start result is ignored and the client is returned either way.
     * instance must already be set, because the factory takes its application context.
     */
    public synchronized static CPSClient initCpsClient(final Context context) {
        Logger2.verbose(TAG, "getRunningCpClient");
        final CpsApplicationInterfaceImpl applicationInterface = new CpsApplicationInterfaceImpl(context);
        cpsClient = CPSClientImpl.factory(instance.getApplicationContext(), applicationInterface);
        cpsClient.setApplicationInterface(applicationInterface);
        startCpsClient();
        return cpsClient;
    }

    /**
     * Not synchronized. Returns true when the client is already READY or start() returns
     * ERROR_NONE. It returns false when the client isn't initialized, when start reports
     * ERROR_ALREADY_STARTED, or on any other error, which is logged as a warning.
     */
    public static boolean startCpsClient() {
        boolean isRunning = false;
        if (cpsClient.isInitialized()) {
            if (cpsClient.getState() == CPSClient.ClientState.READY) {
                Logger2.verbose(TAG, "getRunningCpClient() already running.");
                isRunning = true;
            } else {
                final CPSError error = cpsClient.start();
                if (error == CPSError.ERROR_NONE) {
                    Logger2.verbose(TAG, "getRunningCpClient() start successful.");
                    isRunning = true;
                } else if (error == CPSError.ERROR_ALREADY_STARTED) {
                    isRunning = false;
                } else {
                    Logger2.warn(TAG, "getRunningCpClient() could not start the CP Client. error: " + error);
                    try {
                        // The exception is thrown and caught here only to print a stack trace;
                        // nothing reaches the caller.
                        throw new Exception("Could not start the CP Client.");
                    } catch (Exception e) {
                        e.printStackTrace();
                        isRunning = false;
                    }
                }
            }
        } else {
            isRunning = false;
        }
        return isRunning;
    }

    /**
     * context must be an Activity or the cast throws ClassCastException; the dialog is built on
     * that activity's UI thread.
     */
    public void showLoadingDialog(Context context) {
        ((Activity) context).runOnUiThread(new ShowLoadingRunnable(MBApplication.this, context));
    }

    /**
     * Dismisses the dialog from the latest showLoadingDialog on the activity's UI thread; if none
     * has been shown, the posted runnable throws.
     */
    public void dismissLoadingDialog(Context context) {
        ((Activity) context).runOnUiThread(new DismissLoadingRunnable(MBApplication.this));
    }

    public int getLoadingCount() {
        return this.loadingCount;
    }

    public void setLoadingCount(int value) {
        this.loadingCount = value;
    }

    /**
     * Registered through LocalBroadcastManager, so only in-process local broadcasts with the
     * listed action reach the KeyboardReceiver.
     */
    private void registerKeyboardReceiver() {
        KeyboardReceiver receiver = new KeyboardReceiver();
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.cloudcore.iprotect.plugin.ckbd");
        localBroadcastManager.registerReceiver(receiver, intentFilter);
    }
}
