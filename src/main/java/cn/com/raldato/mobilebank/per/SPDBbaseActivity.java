/*
 * Lower base activity that manages a "logged in" status-bar notification. It cancels that
 * notification on start, restart, resume and pause, and in onStop it posts it when the user is
 * logged in and the app's task is no longer in front. On create and restart it sets the font scale
 * equal to the display density, so sp text ignores the user's font-size setting. The other
 * lifecycle methods use the notification manager fetched in onCreate.
 */
package cn.com.raldato.mobilebank.per;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;

import cn.com.raldato.mobilebank.per.session.UserSession;

import java.util.List;

@SuppressLint("NewApi")
public class SPDBbaseActivity extends FragmentActivity {

	// status bar
	private NotificationManager notificationManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// For example, with density 3.0 and a user font scale of 1.3, scaledDensity changes from
		// 3.9 to 3.0, so sp sizes render like dp.
		dm.scaledDensity = dm.density;
	}

	/**
	 * 销毁
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		notificationManager = null;
	}

	@Override
	protected void onPause() {
		super.onPause();

		// R.string.app_name serves as the notification id, the same one passed to notify below.
		notificationManager.cancel(R.string.app_name);

	}

	@Override
	protected void onResume() {
		super.onResume();
		notificationManager.cancel(R.string.app_name);

	}

	@Override
	protected void onStart() {
		super.onStart();
		notificationManager.cancel(R.string.app_name);

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		dm.scaledDensity = dm.density;
		notificationManager.cancel(R.string.app_name);

	}

	/**
	 * 已登录且应用转入后台时，显示已登录通知
	 */
	@Override
	protected void onStop() {
		super.onStop();

		if (UserSession.getInstance().isLoggedIn()) {

			ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
			// getRunningTasks lists up to 100 tasks, with the front task first.
			List<ActivityManager.RunningTaskInfo> appList = am.getRunningTasks(100);
			for (int i = 0; i < appList.size(); i++) {
			}
			try {
				// If the front task's top activity belongs to this package, the app is still in
				// front and nothing is posted. An empty list throws here, and the catch below
				// handles it.
				if (!appList.get(0).topActivity.toString().contains(getPackageName())) {

					// Otherwise the first task whose top activity belongs to this package supplies
					// the component that the notification will reopen.
					for (int i = 0; i < appList.size(); i++) {
						ComponentName cls = appList.get(i).topActivity;
						if (cls.toString().contains(getPackageName())) {
							// The ticker and title are passed empty, and only the content text
							// carries the label.
							showLoggedInNotification(R.drawable.ic_launcher, "", "", "示例手机银行[已登录]", cls);
							return;
						}

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@SuppressLint("NewApi")
	public void showLoggedInNotification(int resNotificationIcon, String tickerSummary, String contentTitle,
			String contentText, ComponentName cls) {
		long when = System.currentTimeMillis();

		Intent notificationIntent = new Intent();
		notificationIntent.setComponent(cls);
		notificationIntent.setAction(Intent.ACTION_MAIN);
		notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		// NEW_TASK is needed to start from a notification. Together with RESET_TASK_IF_NEEDED and
		// the MAIN/LAUNCHER pair, a tap brings the existing task forward the way a launcher tap
		// would.
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
		new Notification(R.drawable.ic_launcher, tickerSummary, when);
		// setOngoing keeps the notification from being swiped away, and setAutoCancel removes it
		// once tapped. The id matches the cancel calls in the lifecycle methods.
		Notification notification = new Notification.Builder(this).setAutoCancel(true)
				.setContentTitle(contentTitle).setContentText(contentText).setContentIntent(contentIntent)
				.setSmallIcon(R.drawable.ic_launcher).setWhen(when).setOngoing(true).getNotification();

		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(R.string.app_name, notification);

	}

}
