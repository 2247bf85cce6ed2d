package cn.com.raldato.mobilebank.per.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.com.raldato.mobilebank.per.Jobs.clickInDialog;
import static cn.com.raldato.mobilebank.per.Jobs.dialogShows;
import static cn.com.raldato.mobilebank.per.Jobs.find;
import static cn.com.raldato.mobilebank.per.Jobs.login;
import static cn.com.raldato.mobilebank.per.Jobs.waitFor;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.Jobs;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.CallManagerResultActivity;
import cn.com.raldato.mobilebank.per.activity.ComWebviewActivity;
import cn.com.raldato.mobilebank.per.activity.DiDiFinanceActivity;
import cn.com.raldato.mobilebank.per.activity.Golden_BeanActivity;
import cn.com.raldato.mobilebank.per.activity.LoginActivity;
import cn.com.raldato.mobilebank.per.activity.MyFootprintActivity;
import cn.com.raldato.mobilebank.per.activity.MainActivity;
import cn.com.raldato.mobilebank.per.activity.PersonInfoManagerActivity;
import cn.com.raldato.mobilebank.per.activity.RegularFunctionActivity;
import cn.com.raldato.mobilebank.per.activity.TotalAssetsActivity;
import cn.com.raldato.mobilebank.per.activity.TotalBebtActivity;
import cn.com.raldato.mobilebank.per.utils.CropImage;
import cn.com.raldato.mobilebank.per.activity.UserSetActivity;
import cn.com.raldato.mobilebank.per.entitiy.func.MenuVo;
import cn.com.raldato.mobilebank.per.entitiy.financial.FundSalesRankInfo;
import cn.com.raldato.mobilebank.per.service.ProcessService;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;
import cn.com.raldato.mobilebank.per.activity.PushNewsActivity;
import cn.com.raldato.mobilebank.per.activity.SettingActivity;
import cn.com.raldato.mobilebank.per.activity.SpdbMyFinanceRecordActivity;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.db.NewsInfoDao;
import cn.com.raldato.mobilebank.per.session.UserSession;
import cn.com.raldato.mobilebank.per.utils.push.GetuiPushHelper;
import cn.com.raldato.mobilebank.per.entitiy.news.NewsInfoBean;
import stubserver.StubServer;

/** Home tab jobs: settings, messages, footprint, call a wealth manager, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

	@Before
	public void startServer() throws Exception {
		Jobs.serve();
	}

	@After
	public void stopServer() {
		StubServer.stop();
	}

	/** The debug server screen sets the AppConfig bases the app then uses. */
	@Test
	public void settingScreenPointsTheAppAtTheServer() {
		Activity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
		((EditText) a.findViewById(R.id.ipaddress)).setText("127.0.0.1");
		((EditText) a.findViewById(R.id.duankou)).setText("9092");
		((EditText) a.findViewById(R.id.appname)).setText("pmclient");
		((CheckBox) a.findViewById(R.id.https_check)).setChecked(false);
		a.findViewById(R.id.updatesettingbtn).performClick();
		assertEquals("http://127.0.0.1:9092/pmclient/", AppConfig.secureServerUrl);
		assertEquals("http://127.0.0.1:9092/pmclient/svt/transservlet.shtml", UrlConfig.getSecureUrl("TRANSACTION_URL"));
		assertTrue(a.isFinishing());
	}

	/** An empty inbox shows the empty picture and no rows. */
	@Test
	public void emptyMessageList() {
		NewsInfoDao.getInstance().delAll();
		PushNewsActivity a = Robolectric.buildActivity(PushNewsActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) a.findViewById(R.id.ls_news);
		assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		assertEquals(View.VISIBLE, a.findViewById(R.id.iv_no_news).getVisibility());
	}

	/** A pushed message is listed unread; "mark all read" marks it read in SQLite. */
	@Test
	public void messageCentreListsAndMarksAllRead() {
		NewsInfoDao.getInstance().delAll();
		NewsInfoBean bean = new NewsInfoBean();
		bean.setINFO_ID("N1");
		bean.setINFO_TITLE("系统升级通知");
		bean.setINFO_TEXT("本周六凌晨系统升级");
		bean.setINFO_TYPE("1");
		bean.setBEGIN_DATE("2024-05-20");
		bean.setIS_READ("0");
		NewsInfoDao.getInstance().addNews(bean);
		PushNewsActivity a = Robolectric.buildActivity(PushNewsActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(find(a.getWindow().getDecorView(), "系统升级通知"));
		a.refresh();
		assertEquals("1", NewsInfoDao.getInstance().selectNewsById("N1").getIS_READ());
		// logged in, the customer's own message (stored under the alias) is marked read too
		UserSession.getInstance().setLoggedIn(true);
		UserSession.getInstance().setCustomerNo("13800000000");
		bean.setINFO_ID("N2");
		bean.setCUST_NO(GetuiPushHelper.getInstance().encodeAlias("13800000000"));
		NewsInfoDao.getInstance().addNews(bean);
		a.refresh();
		assertEquals("1", NewsInfoDao.getInstance().selectNewsById("N2").getIS_READ());
	}

	/** A Getui payload (action 10001) is stored and notified; tapping the notification opens the message. */
	@Test
	public void pushPayloadIsStoredAndItsNotificationOpensTheMessage() throws Exception {
		NewsInfoDao.getInstance().delAll();
		android.content.Context app = RuntimeEnvironment.getApplication();
		android.os.Bundle b = new android.os.Bundle();
		b.putInt("action", 10001);
		b.putString("taskid", "T1");
		b.putString("messageid", "M1");
		b.putByteArray("payload", "{\"MsgId\":\"P1\",\"MsgTitle\":\"理财到期提醒\",\"MsgType\":\"1\",\"MsgDesc\":\"您的理财产品明日到期\",\"IsSensitive\":\"0\"}".getBytes("UTF-8"));
		new cn.com.raldato.mobilebank.per.receiver.PushDemoReceiver().onReceive(app, new Intent().putExtras(b));
		assertEquals("理财到期提醒", NewsInfoDao.getInstance().selectNewsById("P1").getINFO_TITLE());
		android.app.NotificationManager nm = (android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		android.app.Notification n = shadowOf(nm).getAllNotifications().get(0);
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		new cn.com.raldato.mobilebank.per.receiver.NotificationReceiver().onReceive(app, tap);
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(PushNewsActivity.class.getName(), open.getComponent().getClassName());
		PushNewsActivity a = Robolectric.buildActivity(PushNewsActivity.class, open).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(find(a.getWindow().getDecorView(), "您的理财产品明日到期"));
	}

	/** A message whose link names a "local" host but has no '|' opens that link from the message page. */
	@Test
	public void messageLinkWithLocalInTheHostOpensTheLink() {
		NewsInfoBean bean = new NewsInfoBean();
		bean.setINFO_ID("N2");
		bean.setINFO_TITLE("本地网点活动");
		bean.setINFO_TEXT("详见活动页面");
		bean.setINFO_TYPE("1");
		bean.setBEGIN_DATE("2024-05-21");
		bean.setADD_URL("http://www.localbank.example/act.html");
		Intent open = new Intent(RuntimeEnvironment.getApplication(), PushNewsActivity.class)
				.putExtra("open_type", "2").putExtra("data_str_type", bean);
		PushNewsActivity a = Robolectric.buildActivity(PushNewsActivity.class, open).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		a.findViewById(R.id.btn_goto_web).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("http://www.localbank.example/act.html", ((MenuVo) next.getSerializableExtra("menu")).getMenu_url());
	}

	/** A promotion under the home tab whose link is a plain "www" address opens that page. */
	@Test
	public void footPromotionWithPlainWwwLinkOpensThePage() throws Exception {
		com.google.gson.JsonObject promo = new com.google.gson.JsonObject();
		promo.addProperty("messageType", "0");
		promo.addProperty("imgType", "0");
		promo.addProperty("title", "周末特惠");
		promo.addProperty("messageUrl", "www.example.com/act.html");
		promo.addProperty("messageImg", "{host}/cmnet/ImageTrans.shtml?imgUrl=promo_1.png");
		promo.addProperty("supportType", "3");
		promo.addProperty("detail1", "周末特惠");
		promo.addProperty("detail2", "5折");
		promo.addProperty("sort", "1");
		promo.addProperty("UserLevel", "");
		StubServer.data().getAsJsonObject("lists").getAsJsonObject("act003").getAsJsonArray("rows").add(promo);
		IndexFragmentNew home = homeTab(Jobs.splash());
		final ViewGroup pager = (ViewGroup) home.getView().findViewById(R.id.adv_favourable_left).findViewById(R.id.viewPager);
		waitFor(() -> {
			// the promotion strip sits below the first screen; lay its pager out as scrolling there does
			pager.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
			pager.layout(0, 0, 300, 100);
			return pager.getChildCount() > 0;
		});
		pager.getChildAt(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		android.support.v4.app.Fragment web = home.getActivity().getSupportFragmentManager().findFragmentById(R.id.index_container);
		assertEquals("http://www.example.com/act.html", web.getArguments().getString("url"));
	}

	/** Side menu: a banner whose link has no scheme opens its page with "http://" in front. */
	@Test
	public void sideMenuBannerWithoutSchemeOpensThePage() throws Exception {
		StubServer.data().getAsJsonObject("lists").getAsJsonObject("act004").getAsJsonArray("rows").get(0).getAsJsonObject()
				.addProperty("addUrl", "www.example.com/spring.html");
		MainActivity main = (MainActivity) homeTab(Jobs.splash()).getActivity();
		final ViewGroup pager = (ViewGroup) ((ViewGroup) main.findViewById(R.id.slide_adv)).getChildAt(0);
		waitFor(() -> {
			pager.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
			pager.layout(0, 0, 300, 100);
			return pager.getChildCount() > 0;
		});
		pager.getChildAt(0).performClick();
		assertEquals("http://www.example.com/spring.html", Jobs.nextStarted(ComWebviewActivity.class).getStringExtra("url"));
	}

	/** My footprint lists the server's last-30-day records, 10 a page. */
	@Test
	public void footprintListsTheFirstPage() throws Exception {
		login();
		final MyFootprintActivity a = Robolectric.buildActivity(MyFootprintActivity.class).setup().get();
		final ListView list = (ListView) a.findViewById(R.id.xv_my_footprint);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 10);
		assertNotNull(find(a.getWindow().getDecorView(), "行内转账"));
	}

	private static DiDiFinanceActivity callManager() throws Exception {
		login();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
				android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.CALL_PHONE);
		DiDiFinanceActivity a = Robolectric.buildActivity(DiDiFinanceActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		a.findViewById(R.id.spdb_fincail_selectort_tab_iwantlicai).performClick();
		a.findViewById(R.id.financail_immediate_call).performClick();
		waitFor(() -> dialogShows("是否立即呼叫理财经理"));
		clickInDialog("确定");
		return a;
	}

	/** An order created outside working hours shows the holiday notice. */
	@Test
	public void orderOutsideWorkingHoursShowsNotice() throws Exception {
		StubServer.data().getAsJsonObject("home").addProperty("workingHours", "0000-0000");
		callManager();
		waitFor(() -> dialogShows("休假中"));
	}

	/** Creating an order opens the result screen, and the record list then shows it. */
	@Test
	public void createdOrderOpensResultAndIsListed() throws Exception {
		callManager();
		assertNotNull(Jobs.nextStarted(CallManagerResultActivity.class).getStringExtra("PcsInstncId"));
		final Activity r = Robolectric.buildActivity(SpdbMyFinanceRecordActivity.class).setup().get();
		waitFor(() -> {
			ListView l = (ListView) r.findViewById(R.id.spdb_didi_final_list_view);
			return l != null && l.getAdapter() != null && l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount() == 1;
		});
	}

	/** The home tab of MainActivity (the user has logged in; loginType "0" as SplashActivity sets it). */
	private static IndexFragmentNew homeTab(Intent intent) {
		PreferenceHelper.putString("loginType", "0");
		return home(Robolectric.buildActivity(MainActivity.class, intent).setup().get());
	}

	/** The home tab shown in the main screen. */
	private static IndexFragmentNew home(MainActivity main) {
		shadowOf(Looper.getMainLooper()).idle();
		return (IndexFragmentNew) main.getSupportFragmentManager().findFragmentById(R.id.index_container);
	}

	/** Logged in, the home tab shows the asset totals (QueryBalanceSheetInfo); pulling up shows the fund holdings; the totals open their lists. */
	@Test
	public void homeTabShowsTheAssetOverview() throws Exception {
		login();
		final IndexFragmentNew home = homeTab(new Intent());
		// 52,340.18 + 1,200.00 on the cards, 8,650.32 in funds, 50,000.00 in finance products
		waitFor(() -> "112,190.".equals(home.totalInValue.getText().toString()));
		assertEquals("50", home.totalIn1Value.getText().toString());
		assertEquals("2,800.", home.totalOutValue.getText().toString());
		home.onPositionChanged(1);
		waitFor(() -> "8,650.".equals(home.fundTotalValue.getText().toString()));
		waitFor(() -> "50,000.".equals(home.financeAmount.getText().toString()));
		// tapping the totals lists their rows: the first card's balance, the credit card's statement
		home.getView().findViewById(R.id.btn_head_one).performClick();
		View asset = Jobs.waitForRow((ListView) Jobs.start(Jobs.nextStarted(TotalAssetsActivity.class)).findViewById(R.id.total_content));
		assertEquals("活期存款", Jobs.text(asset, R.id.businesstype_cash));
		assertEquals("52,340.18", Jobs.text(asset, R.id.acctbalance1) + Jobs.text(asset, R.id.acctbalance2));
		home.getView().findViewById(R.id.btn_head_two).performClick();
		View debt = Jobs.waitForRow((ListView) Jobs.start(Jobs.nextStarted(TotalBebtActivity.class)).findViewById(R.id.total_content));
		assertEquals("信用卡透支", Jobs.text(debt, R.id.businesstype_cash));
		assertEquals("2,800.00", Jobs.text(debt, R.id.acctbalance1) + Jobs.text(debt, R.id.acctbalance2));
	}

	/** The home grid's cells that show the name. */
	private static java.util.List<View> cells(IndexFragmentNew home, String name) {
		ViewGroup grid = (ViewGroup) home.getView().findViewById(R.id.dgvp_grid_view);
		java.util.List<View> found = new java.util.ArrayList<>();
		for (int i = 0; i < grid.getChildCount(); i++) {
			if (find(grid.getChildAt(i), name) != null) {
				found.add(grid.getChildAt(i));
			}
		}
		return found;
	}

	/**
	 * The "自定义" cell opens the frequent-functions editor; a function added there shows on the grid beside one "自定义" cell.
	 * A menu needing login, tapped on the home tab, opens in the one (singleTask) MainActivity after the login; the edited grid has no blank cells and the tab keeps one title bar.
	 */
	@Test
	public void plusCellOpensTheEditorAndTheGridShowsTheChoice() throws Exception {
		// EventBus lives as long as the app process: home tabs of earlier tests stay subscribed otherwise
		Jobs.clear(de.greenrobot.event.EventBus.class, "defaultInstance");
		PreferenceHelper.putString("loginType", "0");
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, Jobs.splash()).setup();
		final IndexFragmentNew home = home(main.get());
		new MenuItemClickListener2(home).onItemClick(null, null, menuAt(home, "appNew/04/01_M_new.jsp"), 0);
		login(Jobs.nextStarted(LoginActivity.class));
		// singleTask: the login's start reaches this MainActivity through onNewIntent
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, main.get().getPackageManager().getActivityInfo(main.get().getComponentName(), 0).launchMode);
		main.newIntent(Jobs.nextStarted(MainActivity.class));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(AppConfig.baseUrl + "appNew/04/01_M_new.jsp", main.get().getSupportFragmentManager().findFragmentById(R.id.index_container).getArguments().getString("url"));
		main.get().onBackPressed();
		assertEquals(home, home(main.get()));
		assertTrue(cells(home, "网点预约").isEmpty());
		cells(home, "自定义").get(0).performClick();
		final Activity a = Robolectric.buildActivity(RegularFunctionActivity.class, Jobs.nextStarted(RegularFunctionActivity.class)).setup().get();
		waitFor(() -> find(a.getWindow().getDecorView(), "网点预约") != null);
		View item = find(a.getWindow().getDecorView(), "网点预约");
		while (!(item.getParent() instanceof AdapterView)) {
			item = (View) item.getParent();
		}
		AdapterView<?> choices = (AdapterView<?>) item.getParent();
		choices.performItemClick(item, choices.getPositionForView(item), 0);
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
		find(a.getWindow().getDecorView(), "完成").performClick();
		waitFor(() -> a.isFinishing() && cells(home, "网点预约").size() == 1);
		assertEquals(1, cells(home, "自定义").size());
		// the new grid leaves the rest of the tab as it was: one title bar
		assertEquals(1, ((ViewGroup) home.getView().findViewById(R.id.title_bar_layout)).getChildCount());
		ViewGroup grid = (ViewGroup) home.getView().findViewById(R.id.dgvp_grid_view);
		for (int i = 0; i < grid.getChildCount(); i++) {
			assertTrue("blank cell " + i, Jobs.text(grid.getChildAt(i), R.id.tv_regular_function_name).length() > 0);
		}
	}

	private static int menuAt(IndexFragmentNew home, String url) {
		for (int i = 0; i < home.menuList.size(); i++) {
			if (url.equals(home.menuList.get(i).getMenu_url())) {
				return i;
			}
		}
		throw new AssertionError("no menu " + url);
	}

	/** The served golden beans menu, tapped on the home grid: logged in, the balances of PMQueryBalance show; "金豆转赠" opens the transfer page with the usable balance. */
	@Test
	public void goldenBeansShowTheBalancesAndDonate() throws Exception {
		Intent start = Jobs.splash();
		login();
		cells(homeTab(start), "金豆乐园").get(0).performClick();
		FragmentActivity g = Robolectric.buildActivity(Golden_BeanActivity.class, Jobs.nextStarted(Golden_BeanActivity.class)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1000", ((TextView) g.findViewById(R.id.canuse_banlance)).getText().toString());
		assertEquals("总额:1280", ((TextView) g.findViewById(R.id.total_amount)).getText().toString());
		((TextView) g.findViewById(R.id.golden_donation_btn)).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		android.support.v4.app.Fragment web = g.getSupportFragmentManager().findFragmentById(R.id.index_container);
		assertEquals(UrlConfig.getSecureUrl("NORMAL_DONATION_GOLDEN_URL") + "?balance=1000", web.getArguments().getString("url"));
	}

	/** From the start, a menu needing login opens the login screen with the menu; a free menu opens its web page. */
	@Test
	public void menuRoutingByUrl() throws Exception {
		IndexFragmentNew home = homeTab(Jobs.splash());
		MenuItemClickListener2 tap = new MenuItemClickListener2(home);
		tap.onItemClick(null, null, menuAt(home, "appNew/04/01_M_new.jsp"), 0);
		Intent next = shadowOf(home.getActivity()).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("转账汇款", ((MenuVo) next.getSerializableExtra("menu")).getMenu_name());
		tap.onItemClick(null, null, menuAt(home, "appNew/14/menu_new.jsp"), 0);
		shadowOf(Looper.getMainLooper()).idle();
		android.support.v4.app.Fragment web = home.getActivity().getSupportFragmentManager().findFragmentById(R.id.index_container);
		assertTrue(web instanceof WebFragment);
		assertEquals(AppConfig.webBaseUrl + "appNew/14/menu_new.jsp", web.getArguments().getString("url"));
	}

	/** Main screen: the soft keyboard hides the bottom tab bar, and closing it brings the bar back above the content. */
	@Test
	public void tabBarComesBackWhenTheKeyboardCloses() throws Exception {
		MainActivity main = (MainActivity) homeTab(Jobs.splash()).getActivity();
		View drawer = main.findViewById(R.id.drawer_layout);
		View bar = main.findViewById(R.id.main_radio);
		int w = drawer.getWidth();
		int h = cn.com.raldato.mobilebank.per.utils.ScreenUtils.getScreenHeight(main);
		drawer.layout(0, 0, w, h);
		drawer.layout(0, 0, w, h / 2);
		assertEquals(View.GONE, bar.getVisibility());
		drawer.layout(0, 0, w, h);
		assertEquals(View.VISIBLE, bar.getVisibility());
		View content = main.findViewById(R.id.index_container);
		assertEquals(cn.com.raldato.mobilebank.per.utils.ScreenUtils.dpToPx(main, 55f),
				((ViewGroup.MarginLayoutParams) content.getLayoutParams()).bottomMargin);
	}

	/** The fund tab under the home page shows the top two of the server's fund ranking. */
	@Test
	public void fundRankingShowsTheTopTwo() throws Exception {
		FundSalesRankInfo.getInstances().setList(null);
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		HomeSecoundFund tab = new HomeSecoundFund();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
		final View v = tab.getView();
		waitFor(() -> "示例成长混合".equals(((TextView) v.findViewById(R.id.fundname)).getText().toString()));
		assertEquals("示例稳健债券", ((TextView) v.findViewById(R.id.fundname_secound)).getText().toString());
		assertEquals("1.23%", ((TextView) v.findViewById(R.id.fundincreaseday)).getText().toString());
	}

	/** A newer version on the server lights the red dot; "about" offers the update. */
	@Test
	public void userSettingsShowTheNewVersion() throws Exception {
		StubServer.data().getAsJsonObject("version").addProperty("latest", "99.0.0");
		final UserSetActivity a = Robolectric.buildActivity(UserSetActivity.class).setup().get();
		waitFor(() -> a.findViewById(R.id.update_red).getVisibility() == View.VISIBLE);
		a.findViewById(R.id.about_app).performClick();
		waitFor(() -> dialogShows("有新版本"));
	}

	/** ProcessService tells when the app leaves the foreground (toast and ACTION_NOT_ONFOREGROUND). */
	@Test
	public void processServiceNoticesTheAppGoingToBackground() throws Exception {
		ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.ACTIVITY_SERVICE);
		ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo();
		p.processName = RuntimeEnvironment.getApplication().getPackageName();
		p.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		shadowOf(am).setProcesses(java.util.Collections.singletonList(p));
		ProcessService.destroyed = false;
		ServiceController<ProcessService> service = Robolectric.buildService(ProcessService.class).create().startCommand(0, 1);
		waitFor(() -> ProcessService.foreground);
		p.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		waitFor(() -> !ProcessService.foreground);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("仍在后台运行"));
		boolean sent = false;
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			sent |= "ACTION_NOT_ONFOREGROUND".equals(i.getAction());
		}
		assertTrue(sent);
		service.destroy();
	}

	/** A picture from the album is cropped to 150x150 and saved as the avatar under cache/HEAD. */
	@Test
	public void avatarFromAlbumIsCroppedAndSaved() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
				android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
		java.io.File picture = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png");
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
			android.graphics.Bitmap.createBitmap(400, 300, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
		PersonInfoManagerActivity person = Robolectric.buildActivity(PersonInfoManagerActivity.class).setup().get();
		person.openGallery();
		Intent pick = shadowOf(person).getNextStartedActivityForResult().intent;
		shadowOf(person).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));
		Intent crop = shadowOf(person).getNextStartedActivityForResult().intent;
		assertEquals(CropImage.class.getName(), crop.getComponent().getClassName());
		final CropImage c = Robolectric.buildActivity(CropImage.class, crop).setup().get();
		waitFor(() -> {
			c.findViewById(R.id.crop_save).performClick();
			return c.isFinishing();
		});
		Intent result = shadowOf(c).getResultIntent();
		assertEquals(150, ((android.graphics.Bitmap) result.getParcelableExtra("data")).getWidth());
		shadowOf(person).receiveResult(crop, Activity.RESULT_OK, result);
		assertEquals(150, ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) person.findViewById(R.id.circle_imageview)).getDrawable()).getBitmap().getWidth());
		java.io.File head = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "HEAD");
		assertTrue(head.listFiles().length == 1 && head.listFiles()[0].length() > 0);
	}

	/** The frequent-functions editor removes a function and saves the home grid to SQLite. */
	@Test
	public void frequentFunctionRemovedAndSaved() throws Exception {
		menuRoutingByUrl();
		final Activity a = Robolectric.buildActivity(cn.com.raldato.mobilebank.per.activity.RegularFunctionActivity.class).setup().get();
		final ViewGroup grid = (ViewGroup) a.findViewById(R.id.draggable_grid_view_pager);
		waitFor(() -> grid.getChildCount() > 0 && grid.getChildAt(0).getWidth() > 0);
		// a long press on the first function turns on the edit mode with its delete badges
		View cell = grid.getChildAt(0);
		float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
		grid.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
		grid.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 1000, android.view.MotionEvent.ACTION_UP, x, y, 0));
		final View[] delete = new View[1];
		waitFor(() -> (delete[0] = firstWithId(a.getWindow().getDecorView(), R.id.iv_regular_function_delete)) != null);
		int before = cn.com.raldato.mobilebank.per.db.DynamicMenuDao.getInstance().getDefaultMenuList("0").size();
		delete[0].performClick();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(700));
		find(a.getWindow().getDecorView(), "完成").performClick();
		waitFor(() -> a.isFinishing());
		assertEquals(before - 1, cn.com.raldato.mobilebank.per.db.DynamicMenuDao.getInstance().getDefaultMenuList("0").size());
	}

	private static View firstWithId(View v, int id) {
		if (v.getId() == id && v.isShown()) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View b = firstWithId(((ViewGroup) v).getChildAt(i), id);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}
}
