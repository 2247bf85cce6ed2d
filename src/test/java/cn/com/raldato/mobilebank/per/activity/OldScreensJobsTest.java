package cn.com.raldato.mobilebank.per.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.quickpass.pay.QuickpassPayAddComfrimActivity;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.session.SessionManager;
import cn.com.raldato.mobilebank.per.util.LocationHolder;
import stubserver.StubServer;

/** The old-generation branch, merchant, coupon, quick-pass and sales-info screens (issue 15) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class OldScreensJobsTest {

	private static final String ACTION = "cn.com.raldato.mobilebank.per.action.";

	@Before
	public void startServer() throws Exception {
		int port = StubServer.start(0);
		String host = "http://127.0.0.1:" + port + "/";
		AppConfig.serverIp = AppConfig.coServerIp = "127.0.0.1";
		AppConfig.serverPort = AppConfig.coServerPort = String.valueOf(port);
		AppConfig.httpPrefix = AppConfig.httpsPrefix = "http://";
		AppConfig.setUrls(host + "pmclient/", host + "memclient/", host + "cmnet/", host);
		// the user stands in central Shanghai
		Location here = new Location("gps");
		here.setLongitude(121.4737);
		here.setLatitude(31.2304);
		LocationHolder.location = here;
	}

	@After
	public void stopServer() {
		StubServer.stop();
		LocationHolder.location = null;
		SessionManager.getInstance().clearSession();
	}

	/** Job 1: nearby branches, nearest first, with their distance. */
	@Test
	public void nodeListShowsNearbyBranches() {
		Activity activity = start(ACTION + "node.nearby");
		ListView list = (ListView) activity.findViewById(R.id.merchant_nearby_listview);
		View row = waitForRow(list);
		assertEquals("样例银行上海南京东路支行", text(row, R.id.node_bankname_textview));
		assertEquals("上海市南京东路100号", text(row, R.id.node_address_textview));
		assertTrue(text(row, R.id.node_distance_textview).endsWith("km"));
	}

	/** Job 1: a branch search by province, city, type and name. */
	@Test
	public void nodeSearchListFindsBranch() {
		Intent intent = new Intent(ACTION + "node.search.list").putExtra("proName", "上海市").putExtra("cityName", "上海")
				.putExtra("branchType", "1").putExtra("branchNameSearch", "南京");
		Activity activity = start(intent);
		ListView list = (ListView) activity.findViewById(R.id.merchant_nearby_listview);
		View row = waitForRow(list);
		assertEquals("样例银行上海南京东路支行", text(row, R.id.node_bankname_textview));
		assertEquals(1, rows(list));
	}

	/** Job 2: nearby instalment merchants. */
	@Test
	public void merchantListShowsMerchants() {
		Activity activity = start(ACTION + "merchant.nearby.list");
		ListView list = (ListView) activity.findViewById(R.id.merchant_nearby_listview);
		View row = waitForRow(list);
		assertEquals("悦享百货南京路店", text(row, R.id.title));
		assertEquals("上海市南京东路200号", text(row, R.id.address));
		assertEquals(2, rows(list));
	}

	/** Job 3: nearby coupons show the shop of each coupon. */
	@Test
	public void couponListShowsCoupons() {
		Activity activity = start(ACTION + "coupons.nearby.list");
		ListView list = (ListView) activity.findViewById(R.id.merchant_nearby_listview);
		View row = waitForRow(list);
		assertEquals("小笼包老店", text(row, R.id.saleInfo));
		assertEquals(2, rows(list));
	}

	/** Job 4: the logged-in user's accounts; choosing one goes on to the confirm screen. */
	@Test
	public void quickpassPayListShowsAccounts() throws Exception {
		SessionManager session = SessionManager.getInstance();
		session.setLoginResult(new JSONObject("{\"CustName\":\"张三\",\"MobileNo\":\"13800000001\",\"AcctList\":["
				+ "{\"AcctNo\":\"6225880000000001\",\"NickName\":\"工资卡\",\"AcctType\":\"1\"},"
				+ "{\"AcctNo\":\"6225880000000002\",\"NickName\":\"\",\"AcctType\":\"U\"}]}"));
		session.setLoggedIn(true);
		Activity activity = start(ACTION + "quickpass.payfee.list");
		ListView list = (ListView) activity.findViewById(R.id.pay_listview);
		View second = list.getAdapter().getView(1, null, list);
		assertEquals("6225880000000002", text(second, R.id.pay_nickname));
		assertEquals("信用卡", text(second, R.id.pay_accttype));
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(QuickpassPayAddComfrimActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("6225880000000001", next.getStringExtra("accNo"));
		assertEquals("张三", next.getStringExtra("acctName"));
	}

	/** Job 5: sales news are listed; a tapped one opens its detail. */
	@Test
	public void salesInfoListOpensDetail() {
		Activity activity = start(ACTION + "salesinfolist");
		ListView list = (ListView) activity.findViewById(R.id.lifeservice_today_recommended_listview);
		View row = waitForRow(list);
		assertEquals("餐饮满100减20", text(row, R.id.lifeservice_todayrecommend_listview_item_subtitle));
		assertEquals("2024-03-02", text(row, R.id.lifeservice_todayrecommend_listview_item_title));
		list.performItemClick(row, 0, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ACTION + "salesinfodetail", next.getAction());
		assertEquals("S001", next.getStringExtra(InfoDetailBaseActivity.messageIdKey));
	}

	/** Job 5: the exclusive offers list. */
	@Test
	public void exclusiveSalesInfoListShowsOffers() {
		Activity activity = Robolectric.buildActivity(cn.com.raldato.mobilebank.per.activity.productinfo.ExclusiveSalesInfoListActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.lifeservice_today_recommended_listview);
		View row = waitForRow(list);
		assertEquals("约惠周三 超市满减", text(row, R.id.lifeservice_todayrecommend_listview_item_title));
		assertEquals("2024-03-08", text(row, R.id.lifeservice_todayrecommend_listview_item_subtitle));
		assertEquals(1, rows(list));
	}

	/** Job 5, empty list: with no announcements the server's message is shown. */
	@Test
	public void emptyAnnouncementListShowsMessage() {
		StubServer.data().getAsJsonObject("lists").remove("act009");
		Activity activity = start(ACTION + "newestannouncementlist");
		ListView list = (ListView) activity.findViewById(R.id.lifeservice_today_recommended_listview);
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
		assertEquals(0, rows(list));
	}

	/** Starts the screen that the manifest registers for the action. */
	private static Activity start(String action) {
		return start(new Intent(action));
	}

	private static Activity start(Intent intent) {
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		try {
			Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	private static int rows(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	private static View waitForRow(ListView list) {
		waitFor(() -> rows(list) > 0);
		return list.getAdapter().getView(0, null, list);
	}

	private static void waitFor(BooleanSupplier done) {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("timed out", done.getAsBoolean());
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
