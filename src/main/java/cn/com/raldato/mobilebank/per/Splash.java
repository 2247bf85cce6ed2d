/*
 * Launch screen that prepares server URLs and runs a version check before opening Main. onCreate
 * derives AppConfig.baseUrl and webUrl, starts the frame animation 100 ms later through
 * timerHandler, and posts one message to a VersionLoadHandler on its own HandlerThread. That
 * handler builds the check URL from device details, stores any returned notice in
 * AppConfig.updateInfo, sets versionCheckOk, then messages splashHandler, which opens Main on the
 * UI thread and finishes. Main therefore opens only after the check ends, whether it succeeded or
 * failed.
 */
package cn.com.raldato.mobilebank.per;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout.LayoutParams;
import android.widget.FrameLayout;

import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.activity.Main;
import cn.com.raldato.mobilebank.per.activity.YTActivity;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.config.StringUtils;
import cn.com.raldato.mobilebank.per.config.UpdateInfo;
import cn.com.raldato.mobilebank.per.util.LocationHolder;
import cn.com.raldato.mobilebank.per.util.Sha1Util;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;
import cn.com.raldato.mobilebank.per.xml.HttpXmlLoader;
import cn.com.raldato.mobilebank.per.xml.StatusHandler;
import cn.com.raldato.mobilebank.per.xml.model.Notice;

/**
 * 
 * splash page
 */
public class Splash extends YTActivity {

	AnimationDrawable animationDrawable;
	private final int startDelay = 0;
	private final long splashDelay = 1000;

	private Handler handler = new Handler();
	Context context = null;

	private AlertDialog.Builder dialogBuilder = null;

	Uri APN_URI = Uri.parse("content://telephony/carriers/preferapn");
	SharedPreferences prefs = null;

	Handler splashHandler = new SplashHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		context = this;
		Main.activities.add(this);

		LocationHolder.getInstance().init(context);

		// 读取配置信息
		getSharedPreferences(AppConfig.prefsName, MODE_PRIVATE);

		// The ":" is added only when AppConfig.serverPort is non-blank. With serverIp "h", serverPort
		// "" and appPath "a", baseUrl becomes httpPrefix + "h/a/".
		String port = ":";
		if (StringUtils.isEmpty(AppConfig.serverPort.trim())) {
			port = "";
		}
		AppConfig.baseUrl = AppConfig.httpPrefix + AppConfig.serverIp + port
				+ AppConfig.serverPort + "/" + AppConfig.appPath + "/";
		AppConfig.webUrl = "http://" + AppConfig.serverIp + port + AppConfig.serverPort
				+ "/" + AppConfig.pitPath + "/";
		// Pushes all four roots into AppConfig in one call.
		AppConfig.setUrls(AppConfig.baseUrl, AppConfig.rootServerUrl, AppConfig.webUrl, AppConfig.rootUrl);
		FrameLayout splashEffectLayout = (FrameLayout) this
				.findViewById(R.id.splashRoots);

		FrameLayout animationLayout = new FrameLayout(this);
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
		animationLayout.setLayoutParams(lp);
		animationLayout.setBackgroundResource(R.anim.explosion);
		splashEffectLayout.addView(animationLayout);

		// The background set from R.anim.explosion is read back as an AnimationDrawable for
		// SplashTimerHandler to start.
		animationDrawable = (AnimationDrawable) animationLayout
				.getBackground();

		// Starts the animation through timerHandler after 100 ms, once onCreate has returned.
		Message msg = new Message();
		msg.what = 1;
		timerHandler.sendMessageDelayed(msg, 100);

		// Network work runs on this dedicated thread; the message sent below triggers a single
		// check.
		HandlerThread authHandlerThread = new HandlerThread("LoadVersionThread");
		authHandlerThread.start();
		VersionLoadHandler mAuthHandler = new VersionLoadHandler(this,
				authHandlerThread.getLooper());
		Message authMsg = mAuthHandler.obtainMessage();
		authMsg.sendToTarget();

	}

	/**
	 * Field initializers run at construction, so this handler exists before onCreate even though
	 * it is declared after it.
	 */
	private Handler timerHandler = new SplashTimerHandler(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:
			finish();
			// Back on the splash ends the whole process, not only this screen.
			Process.killProcess(Process.myPid());
			System.exit(0);
			break;

		default:
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	/** 版本检查结束后进入首页 */
	static class SplashHandler extends Handler {
		final Splash activity;

		SplashHandler(Splash activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			// splashHandler was created on the main thread at construction, so this runs on the UI
			// thread even though the check thread sends the message.
			activity.startActivity(new Intent(activity, Main.class));
			activity.finish();
		}
	}

	/** 启动页动画: 消息1开始播放帧动画 */
	static class SplashTimerHandler extends Handler {
		final Splash activity;

		SplashTimerHandler(Splash activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				activity.animationDrawable.start();
			}
		}
	}

	/** 版本检查(后台线程): 结果存入 AppConfig.updateInfo, 然后通知 splashHandler 进入首页 */
	static class VersionLoadHandler extends Handler {
		final Splash activity;

		VersionLoadHandler(Splash activity, Looper looper) {
			super(looper);
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			try {
				// String.replace rejects a null replacement, so every value put into the URL is
				// null-guarded, here and through orEmpty.
				String version = AppConfig.appVersion == null ? "" : AppConfig.appVersion;
				// Fills each placeholder in the VersionCheck template; the device id is sent only
				// as a SHA-1 hex digest, and the OS value gets an "android" prefix.
				String url = UrlConfig.getUrl("VersionCheck").replace("@MobileType", AppConfig.cmccFlag ? "8" : "2")
						.replace("@Version", version).replace("@APP_VERSION", version)
						.replace("@MAC", orEmpty(ScreenUtils.getMacAddress(activity)))
						.replace("@Devicedigest", orEmpty(Sha1Util.sha1Hex(ScreenUtils.getDeviceId(activity))))
						.replace("@OS", ScreenUtils.getOsVersion(activity) == null ? "" : "android" + ScreenUtils.getOsVersion(activity))
						.replace("@DeviceName", orEmpty(ScreenUtils.getDeviceName(activity)))
						.replace("@CMCC_Flag", AppConfig.cmccFlag ? "cmcc" : "").replace("@imei", orEmpty(ScreenUtils.getImei(activity)));
				Notice notice = (Notice) new HttpXmlLoader(url, new StatusHandler()).execute();
				// A null notice leaves any earlier updateInfo in place but still counts as a
				// successful check.
				if (notice != null) {
					AppConfig.updateInfo = new UpdateInfo(notice.getMessageId(), notice.getTitle(), notice.getDate());
				}
				AppConfig.versionCheckOk = true;
			} catch (Exception e) {
				e.printStackTrace();
				AppConfig.versionCheckOk = false;
			}
			// Sent after success or failure alike, so the splash always moves on.
			activity.splashHandler.sendEmptyMessage(0);
			// Ends the thread's loop; the handler serves this one message only.
			getLooper().quit();
		}

		private static String orEmpty(String s) {
			return s == null ? "" : s;
		}
	}
}
