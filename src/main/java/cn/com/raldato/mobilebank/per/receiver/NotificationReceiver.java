/*
 * Handles a tap on a news notification built by PushDemoReceiver and opens the app for it. If a
 * running process named after the package is found, it starts PushNewsActivity directly; otherwise
 * it starts the package's launcher activity. In both cases the news bean and the open_type extra
 * are copied from the broadcast onto the new intent.
 */
package cn.com.raldato.mobilebank.per.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import cn.com.raldato.mobilebank.per.activity.PushNewsActivity;
import cn.com.raldato.mobilebank.per.entitiy.news.NewsInfoBean;
import cn.com.raldato.mobilebank.per.log.Logger2;

import java.io.Serializable;
import java.util.List;

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent mIntent;

        // The process name must equal the package name exactly, so only the app's main process
        // counts as alive.
        if (isAppAlive(context, "cn.com.raldato.mobilebank.per")) {
            Logger2.error("GetuiSdkDemo", "the app process is alive");
            mIntent = new Intent(context, PushNewsActivity.class);
            putNewsBean(mIntent, intent);
            mIntent.putExtra("open_type", intent.getStringExtra("open_type"));
            // NEW_TASK is required because the activity is started from a receiver's context, not
            // from an activity.
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        } else {
            Logger2.error("GetuiSdkDemo", "the app process is dead");
            PackageManager pm = context.getPackageManager();
            // 启动程序，获取当前包名所包含的Main所对应的Intent
            mIntent = pm.getLaunchIntentForPackage("cn.com.raldato.mobilebank.per");
            putNewsBean(mIntent, intent);
            mIntent.putExtra("open_type", intent.getStringExtra("open_type"));

            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        }
        // 打开Activity
        context.startActivity(mIntent);
    }

    /**
     * Copies the data_str_type extra only when it deserializes to a NewsInfoBean. A
     * RuntimeException while reading it, a missing extra or any other type leaves the target
     * without the extra.
     */
    private static void putNewsBean(Intent target, Intent source) {
        Serializable data;
        try {
            data = source.getSerializableExtra("data_str_type");
        } catch (RuntimeException e) {
            return;
        }
        if (data instanceof NewsInfoBean) {
            target.putExtra("data_str_type", data);
        }
    }

    /**
     * 判断应用进程是否存活
     */
    public static boolean isAppAlive(Context context, String packageName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
        for (int i = 0; i < processInfos.size(); i++) {
            if (processInfos.get(i).processName.equals(packageName)) {
                Logger2.error("NotificationLaunch",
                        String.format("the %s is running, isAppAlive return true", packageName));
                return true;
            }
        }
        Logger2.error("NotificationLaunch", String.format("the %s is not running, isAppAlive return false", packageName));
        return false;
    }
}
