package cn.com.raldato.mobilebank.per.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import java.io.File;
import java.security.Permission;
import java.time.Duration;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowTabHost;

import cn.com.raldato.mobilebank.per.Jobs;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.Splash;
import cn.com.raldato.mobilebank.per.activity.node.NodeDetailActivity;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.config.UpdateInfo;
import com.brinevik.pfhomepage.util.MyRelativeLayout;
import stubserver.StubServer;

/** The old-generation screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class OldHomeJobsTest {

	private String host;

	@Before
	public void startServer() throws Exception {
		host = Jobs.serve();
	}

	@After
	public void stopServer() {
		StubServer.stop();
	}

	/** The old home opened by its action shows its three cards (login in front) and the forced-update dialog. */
	@Test
	public void oldHomeShowsCards() throws Exception {
		AppConfig.updateInfo = new UpdateInfo("3", "请更新", host + "app.apk");
		try {
			Main main = (Main) Jobs.start(new Intent("cn.com.raldato.mobilebank.per.action.main"));
			assertTrue(main.findViewById(R.id.login) instanceof MyRelativeLayout);
			assertTrue(main.findViewById(R.id.easyliving) instanceof MyRelativeLayout);
			assertTrue(main.findViewById(R.id.mobilebank) instanceof MyRelativeLayout);
			assertEquals(1f, main.getLoginScale(), 0.001f);
			assertTrue(main.getEasyLivingScale() < 1f && main.getViewFlowScale() < 1f);
			assertEquals("请更新", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
			assertTrue(Main.activities.contains(main));
		} finally {
			AppConfig.updateInfo = null;
		}
	}

	/** A bottom tab brings its card to the front and highlights the tab. */
	@Test
	public void oldHomeTabsSwitchCards() throws Exception {
		Main main = (Main) Jobs.start(new Intent("cn.com.raldato.mobilebank.per.action.main"));
		main.findViewById(R.id.bottom_jrfw).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(1f, main.getEasyLivingScale(), 0.001f);
		assertTrue(main.getLoginScale() < 1f && main.getViewFlowScale() < 1f);
		assertEquals(main.getResources().getColor(R.color.white), ((TextView) main.findViewById(R.id.bottom_jrfw_text)).getCurrentTextColor());
		main.findViewById(R.id.bottom_qssh).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(1f, main.getViewFlowScale(), 0.001f);
		assertTrue(main.getEasyLivingScale() < 1f);
		assertEquals(main.getResources().getColor(R.color.pufablue), ((TextView) main.findViewById(R.id.bottom_jrfw_text)).getCurrentTextColor());
	}

	/** Back on the old home asks, and confirming closes every screen of the shared list. */
	@Test
	public void oldHomeExitFinishesScreens() throws Exception {
		Main.activities.clear();
		Main main = (Main) Jobs.start(new Intent("cn.com.raldato.mobilebank.per.action.main"));
		CommonWebviewActivity web = Robolectric.buildActivity(CommonWebviewActivity.class,
				new Intent().putExtra("webUrl", host + "cmnet/app/24/01_M.jsp").putExtra("title", "个人贷款")).setup().get();
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("你确定要退出系统吗?", shadowOf(dialog).getMessage().toString());
		// the app ends the process with System.exit: keep the test JVM alive and record the status
		int[] exit = { -1 };
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				exit[0] = exit[0] < 0 ? status : exit[0];
				throw new SecurityException("exit " + status);
			}
		});
		try {
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		} catch (SecurityException e) {
		} finally {
			System.setSecurityManager(before);
		}
		assertEquals(0, exit[0]);
		assertTrue(main.isFinishing() && web.isFinishing());
	}

	/** The skins list shows the server's skins; choosing one not installed downloads its package and opens it. */
	@Test
	public void skinListDownloads() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SkinInfoListActivity a = Robolectric.buildActivity(SkinInfoListActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.lifeservice_today_recommended_listview);
		Jobs.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		assertNotNull(Jobs.find(list.getAdapter().getView(0, null, list), "默认皮肤"));
		View row = list.getAdapter().getView(1, null, list);
		assertNotNull(Jobs.find(row, "海蓝皮肤"));
		assertNotNull(((ImageView) row.findViewById(R.id.theimageresource)).getDrawable());
		list.performItemClick(row, 1, 1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("要下载海蓝皮肤皮肤包吗？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		Intent[] opened = new Intent[1];
		Jobs.waitFor(() -> (opened[0] = app.peekNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, opened[0].getAction());
		assertEquals("application/vnd.android.package-archive", opened[0].getType());
		assertEquals("skin package blue.apk", FileUtils.readFileToString(new File(opened[0].getData().getPath()), "UTF-8"));
	}

	/** The old partner web page loads the address it is given. */
	@Test
	public void commonWebviewLoadsPage() {
		Intent intent = new Intent().putExtra("webUrl", host + "cmnet/app/24/01_M.jsp").putExtra("title", "个人贷款");
		CommonWebviewActivity activity = Robolectric.buildActivity(CommonWebviewActivity.class, intent).setup().get();
		LinearLayout content = (LinearLayout) activity.findViewById(R.id.contentlayout);
		WebView web = findWebView(content);
		assertEquals(host + "cmnet/app/24/01_M.jsp", shadowOf(web).getLastLoadedUrl());
	}

	/** A tab screen shows the home tab and the partner-site tab. */
	@Test
	@Config(shadows = Jobs.LayoutTabHost.class)
	public void cinemaTabsShown() {
		CinemaActivity activity = Robolectric.buildActivity(CinemaActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// under Robolectric a TabHost keeps its tabs in its shadow (no embedded activities run): look them up there
		ShadowTabHost tabs = shadowOf(activity.getTabHost());
		assertEquals("首页", tabLabel(tabs.getSpecByTag("home")));
		assertEquals("电影票预订", tabLabel(tabs.getSpecByTag("movie")));
		assertEquals("cn.com.raldato.mobilebank.per.action.commonwebview", shadowOf(tabs.getSpecByTag("movie")).getContentAsIntent().getAction());
		assertTrue(Main.activities.contains(activity));
	}

	/** Choosing a shake action stores it and marks its row; disabling shake stores 99. */
	@Test
	public void sharkActionChosen() {
		SharkSetActivity activity = Robolectric.buildActivity(SharkSetActivity.class).setup().get();
		ListView faster = (ListView) activity.findViewById(R.id.faster_listview);
		faster.performItemClick(null, 2, 2);
		assertEquals(2, activity.getSharedPreferences("sharkAction", Context.MODE_PRIVATE).getInt("sharkAction", 1));
		View row = faster.getAdapter().getView(2, null, faster);
		assertEquals("转账汇款", Jobs.text(row, R.id.shark_textview));
		assertNotNull(((ImageView) row.findViewById(R.id.ItemImage)).getDrawable());
		ListView none = (ListView) activity.findViewById(R.id.noshark_listview);
		none.performItemClick(null, 0, 0);
		assertEquals(99, activity.getSharedPreferences("sharkAction", Context.MODE_PRIVATE).getInt("sharkAction", 1));
	}

	/** The help page closes when touched. */
	@Test
	public void welcomeHelpCloses() {
		WelcomeHelpActivity activity = Robolectric.buildActivity(WelcomeHelpActivity.class).setup().get();
		activity.findViewById(R.id.helpercontent).performClick();
		assertTrue(activity.isFinishing());
	}

	/** The old splash asks the server for the version, then closes and opens the old home with its cards. */
	@Test
	public void oldSplashOpensHome() throws Exception {
		try {
			Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
			Intent next = Jobs.nextStarted(Main.class);
			assertTrue(splash.isFinishing() && AppConfig.versionCheckOk);
			Main main = Robolectric.buildActivity(Main.class, next).setup().get();
			assertTrue(main.findViewById(R.id.login).isShown());
			assertEquals(1f, main.getLoginScale(), 0.001f);
		} finally {
			AppConfig.updateInfo = null;
		}
	}

	/** A branch's address opens the map page with the branch's position and name. */
	@Test
	public void branchAddressOpensMap() throws Exception {
		NodeDetailActivity node = Robolectric.buildActivity(NodeDetailActivity.class,
				new Intent().putExtra("BranchNo", "310001").putExtra("bankType", "1")).setup().get();
		Jobs.waitFor(() -> !"".equals(Jobs.field(node, "posX")));
		node.findViewById(R.id.bank_address_layout).performClick();
		WebMapActivity map = (WebMapActivity) Jobs.start(shadowOf(node).getNextStartedActivity());
		LinearLayout content = (LinearLayout) map.findViewById(R.id.contentlayout);
		String url = shadowOf(findWebView(content)).getLastLoadedUrl();
		assertTrue(url, url.startsWith("file:///android_asset/WebMap/WebMap.html?") && url.endsWith("&121.4757&31.2314"));
		assertNotNull(Jobs.find(content, "样例银行上海南京东路支行"));
	}

	/** The text under the icon of a tab (SelfTabActivity.createTabView). */
	private static String tabLabel(TabHost.TabSpec spec) {
		return ((TextView) ((ViewGroup) shadowOf(spec).getIndicatorAsView()).getChildAt(1)).getText().toString();
	}

	private static WebView findWebView(android.view.ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			android.view.View v = group.getChildAt(i);
			if (v instanceof WebView) {
				return (WebView) v;
			}
			if (v instanceof android.view.ViewGroup) {
				WebView w = findWebView((android.view.ViewGroup) v);
				if (w != null) {
					return w;
				}
			}
		}
		return null;
	}
}
