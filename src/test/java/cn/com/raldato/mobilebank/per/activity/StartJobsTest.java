package cn.com.raldato.mobilebank.per.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.com.raldato.mobilebank.per.Jobs.find;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.google.gson.JsonObject;

import java.net.ServerSocket;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.raldato.mobilebank.per.Jobs;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.db.DBNewsUtil;
import cn.com.raldato.mobilebank.per.db.DBUtil;
import cn.com.raldato.mobilebank.per.db.DynamicMenuDao;
import cn.com.raldato.mobilebank.per.db.NewsInfoDao;
import cn.com.raldato.mobilebank.per.fragment.BankFragment;
import cn.com.raldato.mobilebank.per.fragment.IndexFragmentNew;
import cn.com.raldato.mobilebank.per.fragment.LifeFragment;
import cn.com.raldato.mobilebank.per.fragment.WealthFragment;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;
import stubserver.StubServer;

/** The start: launcher SplashActivity against the stand-in server, on to MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

	@Before
	public void setUp() throws Exception {
		Jobs.serve();
		// singletons that hold the previous test's database
		for (Class<?> c : new Class<?>[] { DBUtil.class, DynamicMenuDao.class, DBNewsUtil.class, NewsInfoDao.class }) {
			Jobs.clear(c, "instance");
		}
		AppConfig.notice = null;
		MainActivity.drawerOpen = false;
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	private static MainActivity openMain(Intent intent) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	private static Fragment shownTab(MainActivity main) {
		shadowOf(Looper.getMainLooper()).idle();
		return main.getSupportFragmentManager().findFragmentById(R.id.index_container);
	}

	/** The screen drawing its frames for a while: a sliding drawer moves as it is drawn. */
	private static void showFrames(MainActivity main, int millis) {
		Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
		for (int t = 0; t < millis; t += 20) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			main.getWindow().getDecorView().draw(canvas);
		}
	}

	@Test
	public void startOpensMainActivityWithFourTabs() throws Exception {
		Intent next = Jobs.splash();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("from_destopstart", false));
		// banners (act004) and promos (act003) from the server
		assertEquals(3, AppConfig.bannerList.getBanners().size());
		assertEquals(2, AppConfig.promoList.getPromos().size());

		MainActivity main = openMain(next);
		assertTrue(shownTab(main) instanceof IndexFragmentNew);
		main.findViewById(R.id.radio_button2).performClick();
		assertTrue(shownTab(main) instanceof WealthFragment);
		main.findViewById(R.id.radio_button3).performClick();
		assertTrue(shownTab(main) instanceof BankFragment);
		main.findViewById(R.id.radio_button4).performClick();
		assertTrue(shownTab(main) instanceof LifeFragment);
		main.findViewById(R.id.radio_button1).performClick();
		assertTrue(shownTab(main) instanceof IndexFragmentNew);
		assertTrue(shownTab(main).isVisible());

		// the right drawer opens and closes
		main.toggleDrawer();
		showFrames(main, 1000);
		assertTrue(main.drawerLayout.isDrawerOpen(main.rightDrawer));
	}

	@Test
	public void newerVersionOnServerShowsUpdateDialog() throws Exception {
		JsonObject version = StubServer.data().getAsJsonObject("version");
		version.addProperty("latest", "99.0.0");
		MainActivity main = openMain(Jobs.splash());
		assertEquals("2", AppConfig.notice.getMessageId());
		boolean shown = false;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			shown |= dialog.isShowing() && find(dialog.getWindow().getDecorView(), version.get("updateMessage").getAsString()) != null;
		}
		assertTrue(shown);
	}

	@Test
	public void newMenuOnServerIsStoredInSqlite() throws Exception {
		JsonObject menu = StubServer.data().getAsJsonObject("menus").getAsJsonArray("list").get(0).getAsJsonObject().deepCopy();
		menu.addProperty("menu_id", "M100");
		menu.addProperty("menu_name", "新功能");
		menu.addProperty("update_time", "20250101000000");
		StubServer.data().getAsJsonObject("menus").getAsJsonArray("list").add(menu);
		Jobs.splash();
		assertEquals("新功能", DynamicMenuDao.getInstance().getMenu2("M100").getMenu_name());
		assertEquals("20250101000000", PreferenceHelper.getString("menu_updatetime"));
	}

	@Test
	public void unreachableServerFallsBackToAssetMenu() throws Exception {
		StubServer.stop();
		int closed;
		try (ServerSocket s = new ServerSocket(0)) {
			closed = s.getLocalPort();
		}
		// SplashActivity.initUrls builds the bases from these
		AppConfig.serverPort = AppConfig.coServerPort = String.valueOf(closed);
		MainActivity main = openMain(Jobs.splash());
		// the menu of assets/local1.txt, none of the server's (MB0054 is on the server only)
		assertEquals("金豆乐园", DynamicMenuDao.getInstance().getMenu2("MB0049").getMenu_name());
		assertNull(DynamicMenuDao.getInstance().getMenu2("MB0054"));
		assertTrue(ShadowToast.showedToast("请求失败，请确认是否正确接入网络!"));
		assertTrue(shownTab(main) instanceof IndexFragmentNew);
	}

	/** A portrait photo from the camera becomes the avatar at most 800x600 and keeps its shape. */
	@Test
	public void portraitCameraPhotoKeepsItsShapeAsAvatar() throws Exception {
		MainActivity main = openMain(Jobs.splash());
		java.io.File photo = new java.io.File(android.os.Environment.getExternalStorageDirectory(),
				cn.com.raldato.mobilebank.per.plugin.SysClientJsImpl.photoFileName);
		photo.getParentFile().mkdirs();
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
			Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		main.onActivityResult(1, android.app.Activity.RESULT_OK, null);
		byte[] jpeg = java.util.Base64.getMimeDecoder().decode(main.avatarBase64);
		Bitmap avatar = android.graphics.BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
		assertEquals(450, avatar.getWidth());
		assertEquals(600, avatar.getHeight());
	}

	/** A start from a push opens the push page; a later intent to the running screen does not open it again. */
	@Test
	public void laterIntentAfterPushStartDoesNotReopenPush() throws Exception {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, Jobs.splash().putExtra("open_type", "1")).setup();
		Jobs.nextStarted(PushNewsActivity.class);
		main.newIntent(new Intent());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		for (Intent i; (i = shadowOf(main.get()).getNextStartedActivity()) != null;) {
			assertNotEquals(PushNewsActivity.class.getName(), i.getComponent().getClassName());
		}
	}
}
