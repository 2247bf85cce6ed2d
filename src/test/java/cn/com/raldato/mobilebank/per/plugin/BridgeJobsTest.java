package cn.com.raldato.mobilebank.per.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.com.raldato.mobilebank.per.Jobs.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.apache.http.impl.cookie.BasicClientCookie;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.Jobs;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.ChartBarActivity;
import cn.com.raldato.mobilebank.per.activity.ComWebviewActivity;
import cn.com.raldato.mobilebank.per.activity.ContactsActivity;
import cn.com.raldato.mobilebank.per.activity.FinanceResultPageActivity;
import cn.com.raldato.mobilebank.per.activity.FundResultPageActivity;
import cn.com.raldato.mobilebank.per.activity.MainActivity;
import cn.com.raldato.mobilebank.per.activity.NearByActivity;
import cn.com.raldato.mobilebank.per.activity.RemittanceGuideActivity;
import cn.com.raldato.mobilebank.per.activity.RemittancePageActivity;
import cn.com.raldato.mobilebank.per.activity.TransferAccDialog;
import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.community.CommunityCityChoiceActivity;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.fragment.WealthFragment;
import cn.com.raldato.mobilebank.per.http.HttpRequester;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.session.UserSession;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;

import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXTextObject;

import pl.droidsonroids.gif.GifDrawable;
import stubserver.StubServer;

/** What a page asks of the JS bridge, and the screens it opens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class BridgeJobsTest {

	private String base;
	private ComWebviewActivity page;
	private SysClientJsImpl sys;
	private WebView web;

	@Before
	public void setUp() throws Exception {
		base = Jobs.serve() + "pmclient/";
		page = open(base + "appNew/test.jsp");
		sys = SysClientJsImpl.getInstance();
		web = sys.webView;
	}

	@After
	public void tearDown() {
		StubServer.stop();
		MBApplication.cookies = null;
	}

	/** Without a storage card, a PDF download asked from the page's script thread says so in a dialog on the screen. */
	@Test
	public void pdfWithoutCardFromScriptThread() throws Exception {
		Thread script = new Thread(() -> sys.downloadPDF("/doc/rate.pdf"));
		script.start();
		script.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请插入存储卡后再下载!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	private static ComWebviewActivity open(String url) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComWebviewActivity.class);
		intent.putExtra("title", "测试页");
		intent.putExtra("url", url);
		return Robolectric.buildActivity(ComWebviewActivity.class, intent).setup().get();
	}

	private String lastUrl() {
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(web).getLastLoadedUrl();
	}

	private static Intent nextStarted(Activity a) {
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void pageOpensWithSessionCookieAndBaseCounter() {
		BasicClientCookie c = new BasicClientCookie("JSESSIONID", "ABC123");
		c.setDomain("127.0.0.1");
		c.setPath("/");
		MBApplication.cookies = new ArrayList<org.apache.http.cookie.Cookie>();
		MBApplication.cookies.add(c);
		String url = base + "appNew/12/01_L_D.jsp";
		ComWebviewActivity a = open(url);
		WebView w = SysClientJsImpl.getInstance().webView;
		assertEquals(url, shadowOf(w).getLastLoadedUrl());
		assertTrue(CookieManager.getInstance().getCookie(url).contains("JSESSIONID=ABC123"));
		// a locked session adds the base counter to every navigation
		UserSession.getInstance().setLocked(true);
		UserSession.getInstance().setRetryCount(7);
		shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, base + "appNew/next.jsp?a=1");
		assertEquals(base + "appNew/next.jsp?a=1&base=7", shadowOf(w).getLastLoadedUrl());
		// tel: goes to the phone app
		shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, "tel:95528");
		assertEquals("tel:95528", nextStarted(a).getData().toString());
	}

	@Test
	public void wealthTabLoadsWealthPageAndAsksBeforeExit() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.radio_button2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.index_container);
		assertTrue(f instanceof WealthFragment);
		WebView w = (WebView) f.getView().findViewById(R.id.webview);
		assertTrue(shadowOf(w).getLastLoadedUrl(), shadowOf(w).getLastLoadedUrl().contains("appNew/CFSY/menuwealth.jsp"));
		((WealthFragment) f).showExitDialog();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void lifeTabPageGetsTheSessionCookie() throws Exception {
		Jobs.login();
		String session = MBApplication.cookies.get(0).getValue();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.radio_button4).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.index_container);
		String url = shadowOf((WebView) f.getView().findViewById(R.id.webview)).getLastLoadedUrl();
		assertTrue(url, url.startsWith(base + "appNew/SH/index.jsp"));
		assertTrue(CookieManager.getInstance().getCookie(url).contains("JSESSIONID=" + session));
	}

	@Test
	public void titleAndNavigation() throws Exception {
		sys.updataTitleInfo("{\"title\":\"转账汇款\",\"leftButton\":{\"exist\":false}}");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("转账汇款", sys.titleBar.getTitleView().getText().toString());
		sys.toOtherPage(base + "appNew/other.jsp", "其他");
		assertEquals(base + "appNew/other.jsp", lastUrl());
		sys.goBack();
		assertTrue(page.isFinishing());
	}

	@Test
	public void numberKeypadAnswersThePageAndRefusesABadCallbackName() {
		sys.showCallNumFun("{\"callback\":\"setAcctNo\",\"text\":\"6225\"}");
		shadowOf(Looper.getMainLooper()).idle();
		PopupWindow pad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		pad.getContentView().findViewById(R.id.digitkeypad_ok).performClick();
		assertEquals("javascript:setAcctNo('6225')", lastUrl());

		String before = lastUrl();
		sys.showCallNumFun("{\"callback\":\"alert(1);x\",\"text\":\"6225\"}");
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.digitkeypad_ok).performClick();
		assertEquals(before, lastUrl());
	}

	@Test
	public void transferPasswordIsHandedToTheDialog() {
		sys.showPasswordFun("{\"callback\":\"pwdBack\"}");
		Intent next = nextStarted(page);
		assertNotNull(next);
		assertEquals(TransferAccDialog.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void alertFromThePageRunsItsFunctionOnOk() {
		MsgClientJsImpl msg = new MsgClientJsImpl(page, web);
		msg.alertinfo("余额不足", "afterAlert()");
		shadowOf(Looper.getMainLooper()).idle();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		d.findViewById(R.id.custom_dialog_right_btn).performClick();
		assertEquals("javascript:afterAlert()", lastUrl());
		// the month picker opens over the page
		msg.showSelectYearMonthPick("{\"text\":\"2024-05\",\"callback\":\"monthBack\"}");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowDialog.getLatestDialog() instanceof android.app.DatePickerDialog);
	}

	@Test
	public void sessionAndCryptoForThePage() throws Exception {
		assertEquals("false", sys.getClientLoginStatus());
		// after the app's own login the page's session calls get the user's login answer
		Jobs.login();
		assertEquals("true", sys.getClientLoginStatus());
		sys.setWebKitSession("showUser(%@)");
		assertTrue(lastUrl(), lastUrl().startsWith("javascript:showUser(eval(({") && lastUrl().contains("\"MasterId\":\"1000000001\""));
		assertEquals("1000000001", new SessionTools(web, page).getUserLoginID());
		new SessionTools(web, page).requestSessionWebKit("sessionBack");
		assertTrue(lastUrl(), lastUrl().startsWith("javascript:sessionBack('{") && lastUrl().contains("\"PersonName\":\"张三\""));
		sys.encryptData("{\"data\":\"123456\",\"callback\":\"pinBack\"}");
		String js = lastUrl();
		assertTrue(js, js.startsWith("javascript:pinBack(\"") && !js.contains("123456"));
		sys.storageServiceData("{\"KEY\":\"lastPayee\",\"VALUE\":\"李四\"}");
		shadowOf(Looper.getMainLooper()).idle();
		sys.returnServiceData("{\"KEY\":\"lastPayee\",\"CALLBACK\":\"restore\"}");
		assertEquals("javascript:restore(\"李四\")", lastUrl());
	}

	@Test
	public void contactAndCityPickersHandBackToThePage() throws Exception {
		sys.getPhoneNumber("fillPhone");
		assertEquals(ContactsActivity.class.getName(), nextStarted(page).getComponent().getClassName());
		sys.setPhoneNumber("13800000001");
		assertEquals("javascript:fillPhone('13800000001')", lastUrl());

		// the user's next tap comes after the double-tap guard of BaseActivity.startActivity (100 ms)
		Thread.sleep(150);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
		sys.choiceCity("{\"CityName\":\"上海\",\"CityCode\":\"021\",\"callback\":\"cityBack\"}");
		assertEquals(CommunityCityChoiceActivity.class.getName(), nextStarted(page).getComponent().getClassName());
		sys.setCityCode("北京|010");
		assertEquals("javascript:cityBack(\"北京|010\")", lastUrl());
	}

	@Test
	public void locationAnswersThePage() {
		TencentLocationManager.setLocation(31.230416, 121.473701, 0);
		// the first call starts the location service; the page's next call gets the fix
		sys.getLocation("{\"callBackFun\":\"here\"}");
		shadowOf(Looper.getMainLooper()).idle();
		sys.getLocation("{\"callBackFun\":\"here\"}");
		assertEquals("javascript:here(\"121.473701\",\"31.230416\")", lastUrl());
	}

	@Test
	public void provincePickerAnswersThePage() {
		sys.showProvinceList("{\"ProvinceId\":\"320000\",\"CityId\":\"320500\",\"callback\":\"areaBack\"}");
		shadowOf(Looper.getMainLooper()).idle();
		Dialog picker = ShadowDialog.getLatestDialog();
		assertTrue(picker.isShowing());
		Jobs.find(picker.getWindow().getDecorView(), "确定").performClick();
		// the page's own choice comes back selected: province and city codes, then their names
		assertTrue(lastUrl(), lastUrl().startsWith("javascript:areaBack(\"320000\",\"320500\",\""));
	}

	@Test
	public void transferGuideShowsTheRightHandHelpAndClosesOnTap() {
		sys.showTransferAccountsGuide("2");
		Intent next = nextStarted(page);
		RemittanceGuideActivity g = Robolectric.buildActivity(RemittanceGuideActivity.class, next).setup().get();
		assertEquals(View.VISIBLE, g.findViewById(R.id.ll_guide_bottom).getVisibility());
		assertEquals(View.INVISIBLE, g.findViewById(R.id.rl_guide_top).getVisibility());
		g.findViewById(R.id.rl_remittance_guide_content).performClick();
		assertTrue(g.isFinishing());
	}

	@Test
	public void weChatShareSendsTheText() {
		sys.weixinShare("浦发转账");
		SendMessageToWX.Req req = WXAPIFactory.lastRequest;
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		assertEquals("浦发转账", ((WXTextObject) req.message.mediaObject).text);
	}

	/** The result screens' top picture: trade_success.gif at its own size, drawn (green at its centre). */
	private static void assertSuccessPicture(View top) {
		GifDrawable picture = (GifDrawable) top.getBackground();
		assertEquals(216, picture.getIntrinsicWidth());
		assertEquals(120, picture.getIntrinsicHeight());
		assertEquals(0xFF2E7D32, picture.getCurrentFrame().getPixel(108, 60));
	}

	@Test
	public void transferSuccessShowsTheResultPageWithHotProducts() throws Exception {
		sys.transferSuccess("{\"Type\":\"2\",\"BusinessId\":\"HK20240501001\",\"Message\":\"转账成功\",\"ShareBillImg\":\"shareBill()\"}");
		Intent next = nextStarted(page);
		assertEquals(RemittancePageActivity.class.getName(), next.getComponent().getClassName());
		final RemittancePageActivity r = Robolectric.buildActivity(RemittancePageActivity.class, next).setup().get();
		waitFor(() -> r.findViewById(R.id.ll_remittance_hot_finance_01).getVisibility() == View.VISIBLE);
		assertEquals("汇款编号  HK20240501001", ((TextView) r.findViewById(R.id.tv_remittance_succeed_odd_numbers)).getText().toString());
		assertSuccessPicture(r.findViewById(R.id.gifv_remittance_succeed_top));
		assertEquals("示例稳盈90天", ((TextView) r.findViewById(R.id.tv_remittance_succeed_product01_name)).getText().toString());
	}

	/** A jump to a given branch opens the nearby branches flagged to show it. */
	@Test
	public void directBranchJumpOpensNearbyFlagged() {
		sys.gotoDirectDot("{\"KEY\":\"310001\"}");
		Intent next = nextStarted(page);
		assertEquals(NearByActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("true", next.getStringExtra("gotodirectdot"));
	}

	@Test
	public void revenueShowOpensTheChart() {
		sys.RevenueShow("0101,0102:2024,2024:一,二:1");
		assertEquals(ChartBarActivity.class.getName(), nextStarted(page).getComponent().getClassName());
	}

	@Test
	public void fundSuccessShowsTheFundResultWithHotFunds() {
		sys.fundSuccess("{\"day\":\"2024-05-01 10:20:30\",\"serial\":\"JJ20240501001\",\"fundname\":\"示例成长混合\",\"tradename\":\"基金申购\",\"buymoney\":\"1000.00\","
				+ "\"HotFinance\":[{\"FundType\":\"1\",\"FundName\":\"示例稳健债券\",\"FundNav\":\"1.2345\",\"FundIncreaseDay\":\"0.0123\",\"FundNo\":\"000001\"}]}");
		Intent next = nextStarted(page);
		assertEquals(FundResultPageActivity.class.getName(), next.getComponent().getClassName());
		FundResultPageActivity f = Robolectric.buildActivity(FundResultPageActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("JJ20240501001", ((TextView) f.findViewById(R.id.tv_fund_result_serial_number)).getText().toString());
		assertEquals("示例成长混合", ((TextView) f.findViewById(R.id.tv_fund_result_product_name)).getText().toString());
		assertEquals("1000.00", ((TextView) f.findViewById(R.id.tv_fund_result_apply_money)).getText().toString());
		View grid = f.findViewById(R.id.spdbgv_fund_result_product_grid);
		assertNotNull(Jobs.find(grid, "示例稳健债券"));
		assertNotNull(Jobs.find(grid, "1.23%"));
		assertSuccessPicture(f.findViewById(R.id.gifv_fund_result_top));
	}

	/** Tapping a hot fund on the fund result page opens that fund's page by its full code. */
	@Test
	public void fundResultHotFundOpensItsDetails() {
		sys.fundSuccess("{\"serial\":\"JJ20240501002\",\"HotFinance\":[{\"FundType\":\"1\",\"FundName\":\"示例稳健债券\",\"FundNo\":\"000001\"}]}");
		FundResultPageActivity f = Robolectric.buildActivity(FundResultPageActivity.class, nextStarted(page)).setup().get();
		android.widget.GridView grid = (android.widget.GridView) f.findViewById(R.id.spdbgv_fund_result_product_grid);
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		assertEquals("javascript:gotoJJXQ('000001')", lastUrl());
		assertTrue(f.isFinishing());
	}

	@Test
	public void financeSuccessShowsTheFinanceResult() {
		sys.financeSuccess("{\"finFlag\":\"0\",\"firstName\":\"张三\",\"serial\":\"LC20240501001\",\"FIncomeRate\":\"4.10\","
				+ "\"IncSDate\":\"20240502\",\"InEDate\":\"90\",\"PEDate\":\"20240731\"}");
		Intent next = nextStarted(page);
		assertEquals(FinanceResultPageActivity.class.getName(), next.getComponent().getClassName());
		FinanceResultPageActivity f = Robolectric.buildActivity(FinanceResultPageActivity.class, next).setup().get();
		assertEquals("张三", ((TextView) f.findViewById(R.id.tv_finance_result_name)).getText().toString());
		assertEquals("流水号：LC20240501001", ((TextView) f.findViewById(R.id.tv_finance_result_number)).getText().toString());
		assertEquals("预期收益率：4.10%", ((TextView) f.findViewById(R.id.tv_finance_result_income_rate)).getText().toString());
		assertEquals("2024-07-31", ((TextView) f.findViewById(R.id.tv_finance_result_end_date)).getText().toString());
		assertSuccessPicture(f.findViewById(R.id.gifv_finance_result_top));
	}

	@Test
	public void ukeySignatureUsesTheServerToken() throws Exception {
		final ResponseCallback<String> login = new ResponseCallback<String>(String.class) {
			@Override
			public void onSuccess(String body) {
			}
		};
		Context ctx = RuntimeEnvironment.getApplication();
		HttpRequester.post(HttpClientProvider.getHttpClient(ctx), ctx, UrlConfig.getSecureUrl("LOGIN_URL"),
				"{\"TransId\":\"ClientLogin\",\"MobileNo\":\"13800000001\",\"Password\":\"abc123456\"}", login);
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		UserSession.getInstance().setAuthCode("0000F10001");
		sys.getSignData("{\"signdata\":\"Amount=100\",\"hashFlag\":\"1\",\"keyType\":\"1\"}");
		waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("javascript:returnSignData("));
	}
}
