package cn.com.raldato.mobilebank.per.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTabActivity;
import org.robolectric.shadows.ShadowTabHost;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.config.UpdateInfo;
import com.brinevik.pfhomepage.util.MyRelativeLayout;
import stubserver.StubServer;

/** The old-generation screens (issue 14) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class OldHomeJobsTest {

	private String host;

	@Before
	public void startServer() throws Exception {
		int port = StubServer.start(0);
		host = "http://127.0.0.1:" + port + "/";
		AppConfig.serverIp = AppConfig.coServerIp = "127.0.0.1";
		AppConfig.serverPort = AppConfig.coServerPort = String.valueOf(port);
		AppConfig.httpPrefix = AppConfig.httpsPrefix = "http://";
		AppConfig.setUrls(host + "pmclient/", host + "memclient/", host + "cmnet/", host);
	}

	@After
	public void stopServer() {
		StubServer.stop();
	}

	/** Job 1: the old home opened by its action shows its three cards (login in front) and the forced-update dialog. */
	@Test
	public void oldHomeShowsCards() {
		Intent intent = new Intent("cn.com.raldato.mobilebank.per.action.main");
		assertEquals(Main.class.getName(), org.robolectric.RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
		AppConfig.updateInfo = new UpdateInfo("3", "请更新", host + "app.apk");
		try {
			Main main = Robolectric.buildActivity(Main.class, intent).setup().get();
			assertTrue(main.findViewById(R.id.login) instanceof MyRelativeLayout);
			assertTrue(main.findViewById(R.id.easyliving) instanceof MyRelativeLayout);
			assertTrue(main.findViewById(R.id.mobilebank) instanceof MyRelativeLayout);
			assertEquals(1f, main.getLoginScale(), 0.001f);
			assertTrue(main.getEasyLivingScale() < 1f && main.getViewFlowScale() < 1f);
			assertEquals("请更新", shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
			assertTrue(Main.activities.contains(main));
		} finally {
			AppConfig.updateInfo = null;
		}
	}

	/** Job 2: the old partner web page loads the address it is given. */
	@Test
	public void commonWebviewLoadsPage() {
		Intent intent = new Intent().putExtra("webUrl", host + "cmnet/app/24/01_M.jsp").putExtra("title", "个人贷款");
		CommonWebviewActivity activity = Robolectric.buildActivity(CommonWebviewActivity.class, intent).setup().get();
		LinearLayout content = (LinearLayout) activity.findViewById(R.id.contentlayout);
		WebView web = findWebView(content);
		assertEquals(host + "cmnet/app/24/01_M.jsp", shadowOf(web).getLastLoadedUrl());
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

	/** Job 3: a tab screen shows the home tab and the partner-site tab. */
	@Test
	@Config(shadows = LayoutTabHost.class)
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

	/** Job 4: choosing a shake action stores it; disabling shake stores 99. */
	@Test
	public void sharkActionChosen() {
		SharkSetActivity activity = Robolectric.buildActivity(SharkSetActivity.class).setup().get();
		ListView faster = (ListView) activity.findViewById(R.id.faster_listview);
		faster.performItemClick(null, 2, 2);
		assertEquals(2, activity.getSharedPreferences("sharkAction", Context.MODE_PRIVATE).getInt("sharkAction", 1));
		ListView none = (ListView) activity.findViewById(R.id.noshark_listview);
		none.performItemClick(null, 0, 0);
		assertEquals(99, activity.getSharedPreferences("sharkAction", Context.MODE_PRIVATE).getInt("sharkAction", 1));
	}

	/** Job 4: the help page closes when touched. */
	@Test
	public void welcomeHelpCloses() {
		WelcomeHelpActivity activity = Robolectric.buildActivity(WelcomeHelpActivity.class).setup().get();
		activity.findViewById(R.id.helpercontent).performClick();
		assertTrue(activity.isFinishing());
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
