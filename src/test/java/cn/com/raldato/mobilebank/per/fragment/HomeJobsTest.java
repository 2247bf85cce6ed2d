package cn.com.raldato.mobilebank.per.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.CallManagerResultActivity;
import cn.com.raldato.mobilebank.per.activity.DiDiFinanceActivity;
import cn.com.raldato.mobilebank.per.activity.LoginActivity;
import cn.com.raldato.mobilebank.per.activity.MyFootprintActivity;
import cn.com.raldato.mobilebank.per.activity.PushNewsActivity;
import cn.com.raldato.mobilebank.per.activity.SettingActivity;
import cn.com.raldato.mobilebank.per.activity.SpdbMyFinanceRecordActivity;
import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.db.NewsInfoDao;
import cn.com.raldato.mobilebank.per.entitiy.news.NewsInfoBean;
import cn.com.raldato.mobilebank.per.session.UserSession;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;
import stubserver.StubServer;

/** Home tab jobs (issue 6): settings, messages, footprint, call a wealth manager, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

	private int port;

	@Before
	public void startServer() throws Exception {
		port = StubServer.start(0);
		String host = "http://127.0.0.1:" + port + "/";
		AppConfig.serverIp = AppConfig.coServerIp = "127.0.0.1";
		AppConfig.serverPort = AppConfig.coServerPort = String.valueOf(port);
		AppConfig.httpPrefix = AppConfig.httpsPrefix = "http://";
		AppConfig.setUrls(host + "pmclient/", host + "memclient/", host + "cmnet/", host);
		HttpClientProvider.instance = null;
		MBApplication.isLoggedIn = false;
		MBApplication.isPaused = false;
		UserSession.getInstance().reset();
	}

	@After
	public void stopServer() {
		StubServer.stop();
	}

	private static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 1000 && !done.call(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", done.call());
	}

	/** Logs in through the password panel, from the step behind the app-signature check. */
	private static void login() throws Exception {
		final LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		a.findViewById(R.id.login_validator_image).performClick();
		waitFor(() -> ((android.widget.ImageView) a.findViewById(R.id.login_validator_image)).getDrawable() != null);
		((EditText) field(a, "accountEdit")).setText("13800000001");
		((EditText) field(a, "passwordEdit")).setText("abc123456");
		Method m = LoginActivity.class.getDeclaredMethod("loginWithPassword");
		m.setAccessible(true);
		m.invoke(a);
		waitFor(() -> UserSession.getInstance().isLoggedIn());
	}

	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	private static View find(View v, String text) {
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

	private static boolean dialogShows(String text) {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() && find(d.getWindow().getDecorView(), text) != null;
	}

	private static void clickInDialog(String text) {
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Job 7: the debug server screen sets the AppConfig bases the app then uses. */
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

	/** Job 5: an empty inbox shows the empty picture and no rows. */
	@Test
	public void emptyMessageList() {
		NewsInfoDao.getInstance().delAll();
		PushNewsActivity a = Robolectric.buildActivity(PushNewsActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) a.findViewById(R.id.ls_news);
		assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		assertEquals(View.VISIBLE, a.findViewById(R.id.iv_no_news).getVisibility());
	}

	/** Job 5: a pushed message is listed unread; "mark all read" marks it read in SQLite. */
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
	}

	/** Job 9: my footprint lists the server's last-30-day records, 10 a page. */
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
		DiDiFinanceActivity a = Robolectric.buildActivity(DiDiFinanceActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		a.findViewById(R.id.spdb_fincail_selectort_tab_iwantlicai).performClick();
		a.findViewById(R.id.financail_immediate_call).performClick();
		waitFor(() -> dialogShows("是否立即呼叫理财经理"));
		clickInDialog("确定");
		return a;
	}

	/** Job 10: an order created outside working hours shows the holiday notice. */
	@Test
	public void orderOutsideWorkingHoursShowsNotice() throws Exception {
		StubServer.data().getAsJsonObject("home").addProperty("workingHours", "0000-0000");
		callManager();
		waitFor(() -> dialogShows("休假中"));
	}

	/** Job 10: creating an order opens the result screen, and the record list then shows it. */
	@Test
	public void createdOrderOpensResultAndIsListed() throws Exception {
		final DiDiFinanceActivity a = callManager();
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(CallManagerResultActivity.class.getName(), next.getComponent().getClassName());
		assertNotNull(next.getStringExtra("PcsInstncId"));
		final Activity r = Robolectric.buildActivity(SpdbMyFinanceRecordActivity.class).setup().get();
		waitFor(() -> {
			ListView l = (ListView) r.findViewById(R.id.spdb_didi_final_list_view);
			return l != null && l.getAdapter() != null && l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount() == 1;
		});
	}
}
