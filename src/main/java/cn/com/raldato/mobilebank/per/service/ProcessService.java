package cn.com.raldato.mobilebank.per.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import java.util.List;

/**
 * Keeps the static foreground flag current. A start command launches a MonitorThread, unless one is still running, that
 * checks isAppInForeground every second and posts the result to ServiceHandler.
 */
public class ProcessService extends Service {

    private ActivityManager activityManager;
    // 包名
    private String packageName;
    /**
     * Written on the main thread by ServiceHandler and read by KeyboardReceiver.
     */
    public static boolean foreground = false;
    public static boolean destroyed = false;
    Handler handler = new ServiceHandler(this);
    Context context;
    private Thread monitorThread;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        packageName = getPackageName();
        context = this;
        // Only one monitor thread runs per service instance. It stops once destroyed is true.
        destroyed = false;
        if (monitorThread == null || !monitorThread.isAlive()) {
            monitorThread = new MonitorThread(this);
            monitorThread.start();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public boolean isAppInForeground() {
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = activityManager.getRunningAppProcesses();
        if (runningAppProcessInfos != null) {
            for (ActivityManager.RunningAppProcessInfo appProcessInfo : runningAppProcessInfos) {

                // Only the main process, and only at IMPORTANCE_FOREGROUND, counts as foreground.
                if (appProcessInfo.processName.equals(packageName)) {
                    if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        foreground = false;
        // onStartCommand sets destroyed back to false before a later monitor thread starts.
        destroyed = true;
        // Drops queued updates so a pending message 2 cannot show the toast after destruction.
        handler.removeMessages(1);
        handler.removeMessages(2);
    }

}
