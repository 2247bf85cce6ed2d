package cn.com.raldato.mobilebank.per.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import stubserver.StubServer;

/**
 * The start (README): stand-in server in-process, app pointed at it through the fields SettingActivity sets,
 * launcher activity followed to the home screen; a PNG of each screen in target/screens/ (under the build dir).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartRun {

	@Test
	public void start() throws Exception {
		int port = StubServer.start(0);
		try {
			AppConfig.serverIp = AppConfig.coServerIp = AppConfig.cookieDomain = "127.0.0.1";
			AppConfig.serverPort = AppConfig.coServerPort = String.valueOf(port);
			AppConfig.httpPrefix = AppConfig.httpsPrefix = "http://";
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
					Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECEIVE_SMS);

			SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
			System.out.println("started: " + splash.getClass().getName());
			screenshot(splash, "1-splash");
			Intent next = null;
			for (int i = 0; i < 300 && next == null; i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				next = shadowOf(splash).getNextStartedActivity();
				Thread.sleep(20);
			}
			System.out.println("started: " + next.getComponent().getClassName());
			MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			screenshot(main, "2-main-index");
			// the user swipes the home slideshow from the login guide to the server's first banner
			((android.support.v4.view.ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1, false);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			screenshot(main, "2-main-index-banner");
			int[] tabs = { R.id.radio_button2, R.id.radio_button3, R.id.radio_button4 };
			String[] names = { "3-main-wealth", "4-main-bank", "5-main-life" };
			for (int i = 0; i < tabs.length; i++) {
				main.findViewById(tabs[i]).performClick();
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
				screenshot(main, names[i]);
			}
			main.toggleDrawer();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			screenshot(main, "6-main-drawer");
		} finally {
			StubServer.stop();
		}
	}

	private static void screenshot(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView().getRootView();
		int w = root.getWidth() > 0 ? root.getWidth() : 480, h = root.getHeight() > 0 ? root.getHeight() : 800;
		root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, w, h);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		Properties config = new Properties();
		config.load(StartRun.class.getResourceAsStream("/com/android/tools/test_config.properties"));
		File dir = new File(new File(config.getProperty("android_resource_apk")).getParentFile(), "screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + new File(dir, name + ".png"));
	}
}
