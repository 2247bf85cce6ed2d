package cn.com.raldato.mobilebank.per;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTabActivity;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowDialog;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import com.raldato.invest.BaseThread;
import com.raldato.invest.BootstrapManager;
import com.raldato.invest.Globe;
import com.raldato.invest.model.MarketStaticDataModel;

import cn.com.raldato.mobilebank.per.activity.LoginActivity;
import cn.com.raldato.mobilebank.per.activity.SplashActivity;
import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.session.UserSession;
import cn.com.raldato.mobilebank.per.util.LocationHolder;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;
import stubserver.QuoteServer;
import stubserver.StubServer;

/** What the job tests share: the stand-in server, the signed-out start, waiting, login and looking up views. */
public final class Jobs {

	private Jobs() {
	}

	/** Starts the stand-in server, points the app at it as the settings screen does, signed out; returns its address. */
	public static String serve() throws Exception {
		int port = StubServer.start(0);
		String host = "http://127.0.0.1:" + port + "/";
		AppConfig.serverIp = AppConfig.coServerIp = AppConfig.cookieDomain = "127.0.0.1";
		AppConfig.serverPort = AppConfig.coServerPort = String.valueOf(port);
		AppConfig.httpPrefix = AppConfig.httpsPrefix = "http://";
		AppConfig.setUrls(host + "pmclient/", host + "memclient/", host + "cmnet/", host);
		HttpClientProvider.instance = null;
		MBApplication.isLoggedIn = false;
		MBApplication.isPaused = false;
		UserSession.getInstance().reset();
		return host;
	}

	/** Runs the main looper until done holds, for at most ten seconds. */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 1000 && !done.call(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("timed out", done.call());
	}

	/** Logs in through the password panel, from the step behind the app-signature check. */
	public static LoginActivity login() throws Exception {
		return login(null);
	}

	/** Logs in through the password panel of the login screen that the intent starts. */
	public static LoginActivity login(Intent start) throws Exception {
		final LoginActivity a = Robolectric.buildActivity(LoginActivity.class, start).setup().get();
		a.findViewById(R.id.login_validator_image).performClick();
		waitFor(() -> ((ImageView) a.findViewById(R.id.login_validator_image)).getDrawable() != null);
		((EditText) field(a, "accountEdit")).setText("13800000001");
		((EditText) field(a, "passwordEdit")).setText("abc123456");
		Method m = LoginActivity.class.getDeclaredMethod("loginWithPassword");
		m.setAccessible(true);
		m.invoke(a);
		waitFor(() -> UserSession.getInstance().isLoggedIn());
		return a;
	}

	/** Starts the launcher screen with the permissions it asks for and follows it until it opens the next screen. */
	public static Intent splash() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECEIVE_SMS);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return shadowOf(splash).peekNextStartedActivity() != null;
		});
		return shadowOf(splash).getNextStartedActivity();
	}

	/** Waits for the next started screen of that type; the started screens are recorded app-wide. */
	public static Intent nextStarted(Class<?> screen) throws Exception {
		final Intent[] found = new Intent[1];
		waitFor(() -> {
			for (Intent i; found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
				found[0] = i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName()) ? i : null;
			}
			return found[0] != null;
		});
		return found[0];
	}

	/** Starts the screen that the manifest registers for the intent's action. */
	public static Activity start(Intent intent) throws Exception {
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** A field of the object or of one of its superclasses. */
	public static Object field(Object o, String name) throws Exception {
		for (Class<?> c = o.getClass();; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				if (c.getSuperclass() == null) {
					throw e;
				}
			}
		}
	}

	/** Sets the static field of the class to null, so that its singleton starts afresh. */
	public static void clear(Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, null);
	}

	/** The first text view below v whose text contains text. */
	public static View find(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View b = find(((ViewGroup) v).getChildAt(i), text);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	/** Whether the latest dialog is showing and shows the text. */
	public static boolean dialogShows(String text) {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() && find(d.getWindow().getDecorView(), text) != null;
	}

	/** Clicks the view with the text in the latest dialog. */
	public static void clickInDialog(String text) {
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The quote SDK lives as long as the app process: ends it and the quote server's lines, so the next test starts like a new process. */
	public static void stopQuotes() {
		if (BaseThread.getInstance() != null) {
			BootstrapManager.getInstance().cleanup();
			BaseThread.getInstance().removeHandler();
			BaseThread.getInstance().getNetWork().allCleanUp();
			BaseThread.clearInstance();
		}
		Globe.IsMarketDataExisted = false;
		Globe.marketSigns.clear();
		MarketStaticDataModel.getInstance().clearMarketStaticData();
		QuoteServer.dropClients();
	}

	/** Puts the user in central Shanghai, where the stand-in server's nearby rows are. */
	public static void standInShanghai() {
		Location here = new Location("gps");
		here.setLongitude(121.4737);
		here.setLatitude(31.2304);
		LocationHolder.location = here;
	}

	/** The list's rows, without its headers and footers. */
	public static int rows(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Waits for the list's first row and returns its view. */
	public static View waitForRow(ListView list) throws Exception {
		waitFor(() -> rows(list) > 0);
		return list.getAdapter().getView(0, null, list);
	}

	/** The text of the text view with the id below v. */
	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Robolectric's TabActivity shadow hands out a new empty TabHost; a tab screen's own is the one in its layout. */
	@Implements(android.app.TabActivity.class)
	public static class LayoutTabHost extends ShadowTabActivity {
		@RealObject
		android.app.TabActivity tabActivity;

		@Implementation
		@Override
		protected TabHost getTabHost() {
			TabHost own = (TabHost) tabActivity.findViewById(android.R.id.tabhost);
			return own != null ? own : super.getTabHost();
		}
	}

	/** Robolectric's TabHost shadow puts each tab's indicator beside the tab widget; the screens look it up in the widget. */
	@Implements(TabHost.class)
	public static class WidgetTabHost extends ShadowTabHost {
		@RealObject
		TabHost host;

		@Implementation
		@Override
		protected void addTab(TabHost.TabSpec spec) {
			super.addTab(spec);
			View indicator = shadowOf(spec).getIndicatorAsView();
			TabWidget tabs = getTabWidget();
			if (indicator != null && tabs != null) {
				host.removeView(indicator);
				tabs.addView(indicator);
			}
		}
	}

	/** A picture file in the album showing the text's QR code. */
	public static Uri picture(String text) throws Exception {
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 800, 800);
		Bitmap photo = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 800; x++) {
			for (int y = 0; y < 800; y++) {
				photo.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
			}
		}
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "code.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return Uri.fromFile(file);
	}

	/** Runs the job and gives the thread that opened the first connection to a URL holding the text, or null. */
	public static Thread requestThread(String urlPart, Callable<?> job) throws Exception {
		Thread[] seen = new Thread[1];
		ProxySelector system = ProxySelector.getDefault();
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				if (seen[0] == null && uri.toString().contains(urlPart)) {
					seen[0] = Thread.currentThread();
				}
				return Collections.singletonList(Proxy.NO_PROXY);
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
		try {
			job.call();
		} finally {
			ProxySelector.setDefault(system);
		}
		return seen[0];
	}
}
