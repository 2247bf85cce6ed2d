/*
 * Base activity for the bank's screens. It shows a "logged in" status-bar notification while the
 * app sits in the background, and removes it when a screen comes back. onCreate fetches the
 * NotificationManager that the start, restart, resume and pause callbacks use to cancel the
 * notification, so it must run before them. onStop stops location tracking. When the session is
 * logged in and another app's task is in front, onStop also posts the notification, pointing at
 * this app's top activity. Posting and cancelling both use the id R.string.app_name, so a new post
 * replaces the old one.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.session.SessionManager;
import cn.com.raldato.mobilebank.per.util.LocationHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * YTActivity<br/>
 * 手机银行的Activity继承YTActivity,通知创建
 * 
 */
public abstract class YTActivity extends Activity {

	private List activeList = new ArrayList();

	private List bufferList = new ArrayList();

	private NotificationManager notificationManager;

	/**
	 * Static, so one map is shared by every subclass instance and lives as long as the process.
	 */
	public static Map cache = new HashMap();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("YTActivity", "onCreate");
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i("YTActivity", "onDestroy");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.i("YTActivity", "onPause");
		// Cleared on pause; if the app is then backgrounded while logged in, onStop posts it again
		// right after.
		notificationManager.cancel(R.string.app_name);
	}

	@Override
	public void onRestart() {
		super.onRestart();
		Log.i("YTActivity", "onRestart");
		notificationManager.cancel(R.string.app_name);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i("YTActivity", "onResume");
		notificationManager.cancel(R.string.app_name);
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.i("YTActivity", "onStart");
		notificationManager.cancel(R.string.app_name);
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.i("YTActivity", "onStop");
		
		// Location tracking is stopped on every stop, even when the user only moves between this
		// app's own screens.
		LocationHolder.getInstance().stop();
		
		// 已登录且应用转入后台时, 在通知栏显示已登录提示
		if (SessionManager.getInstance().isLoggedIn()) {
			ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> list = activityManager
					.getRunningTasks(100);
			for (int i = 0; i < list.size(); i++)
				Log.i("task_info", list.get(i).topActivity.toString());
			try {
				
				// Only when the front task belongs to another app is the user treated as having
				// left, so moving between this app's screens posts nothing. An empty task list
				// throws here and ends in the catch below.
				if(!list.get(0).topActivity.toString().contains(getPackageName())){
					for (int i = 0; i < list.size(); i++) {
						ComponentName topActivity = list.get(i).topActivity;
						if (topActivity.toString().contains(getPackageName())) {
							Log.i("YTActivity", "YTActivity start");
							
							Intent intent = new Intent();
							intent.setComponent(topActivity);
							intent.setAction(Intent.ACTION_MAIN);
							intent.addCategory(Intent.CATEGORY_LAUNCHER);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
							PendingIntent contentIntent = PendingIntent
									.getActivity(this, 0, intent, 0);
							Notification notification = new Notification(R.drawable.icon, "示例金融",
									System.currentTimeMillis());
							notification.setLatestEventInfo(this, "示例金融",
									"示例金融手机版[已登录]", contentIntent);
							NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
							notificationManager.notify(R.string.app_name,
									notification);
							Log.i("YTActivity", "YTActivity end");
							break;
						}
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

}
