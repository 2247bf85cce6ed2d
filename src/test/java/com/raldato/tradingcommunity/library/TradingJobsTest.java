package com.raldato.tradingcommunity.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.com.raldato.mobilebank.per.Jobs.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.raldato.tradingcommunity.library.activity.GoldDetailActivity;
import com.raldato.tradingcommunity.library.activity.InstructionsActivity;
import com.raldato.tradingcommunity.library.activity.TradingCommunityActivity;
import com.raldato.tradingcommunity.library.common.ChoiceStore;
import com.raldato.tradingcommunity.library.common.Constants;
import com.raldato.tradingcommunity.library.dialog.AlertDialog2;
import com.raldato.tradingcommunity.library.dialog.DeclarationDialog;
import com.raldato.tradingcommunity.library.dialog.SubmitResultDialog;
import com.raldato.tradingcommunity.library.entity.ChoiceEntity;
import com.raldato.tradingcommunity.library.fragment.GoldBargainQryFragment;
import com.raldato.tradingcommunity.library.fragment.WebAccountFragment;
import com.raldato.tradingcommunity.library.network.HttpClient2;
import com.raldato.tradingcommunity.library.plugin.CsiiCommunityInteraction;
import com.raldato.tradingcommunity.library.plugin.CsiiLoginUtils;
import com.raldato.tradingcommunity.library.plugin.GoldMarketData;
import com.raldato.tradingcommunity.library.plugin.MarketPlugin;
import com.raldato.tradingcommunity.library.plugin.OnMarketUpdateListener;
import com.raldato.tradingcommunity.library.plugin.TradingCommunity;
import com.raldato.tradingcommunity.library.web.BridgeWebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.Jobs;
import cn.com.raldato.mobilebank.per.creadit.InteGralMallBaseActivity;
import cn.com.raldato.mobilebank.per.creadit.InteGralMallDetailActivity;
import cn.com.raldato.mobilebank.per.http.HttpRequester;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.session.UserSession;
import cn.com.raldato.mobilebank.per.transcommunity.CommunityInteractionImpl;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;
import stubserver.QuoteServer;
import stubserver.StubServer;
import stubserver.TradingApi;

/** Trading community, its login bridge and the points mall against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class TradingJobsTest {

	private String host;
	private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

	@Before
	public void startServers() throws Exception {
		host = Jobs.serve();
		Constants.BASE_URL = host + "tcommunity/";
		Constants.WEB_URL = host + "tcommunity/h5/index.html";
		Constants.MARKET_IP = "127.0.0.1:" + QuoteServer.start(0);
		HttpClient2.cookie = Constants.BLANK;
		TradingCommunity.init(RuntimeEnvironment.getApplication());
	}

	@After
	public void stopServers() {
		for (ActivityController<? extends Activity> c : opened) {
			c.pause().stop().destroy();
		}
		Jobs.stopQuotes();
		StubServer.stop();
	}

	private static JsonObject account() throws Exception {
		return TradingApi.data().getAsJsonObject("accounts").getAsJsonObject("13800000001");
	}

	/** Logs the first user into the bank's login servlet through the host's own client (behind the app-signature check). */
	private static void hostLogin() throws Exception {
		final Context ctx = RuntimeEnvironment.getApplication();
		final String[] status = new String[1];
		JSONObject req = new JSONObject().put("TransId", "ClientLogin").put("MobileNo", "13800000001").put("Password", "abc123456");
		HttpRequester.sendRequest(HttpClientProvider.getClient(ctx), ctx, UrlConfig.getSecureUrl("LOGIN_URL"), req.toString(),
				new ResponseCallback<String>(String.class) {
					@Override
					public void onSuccess(String data) {
						status[0] = "1";
					}

					@Override
					public void onFailure(String code, String msg) {
						status[0] = code;
					}
				});
		waitFor(() -> status[0] != null);
		assertEquals("1", status[0]);
		UserSession.getInstance().setLoggedIn(true);
	}

	/**
	 * The bank side of the bridge as the bank app is once its user has logged in: its servlet
	 * session hands out the digest (MTSClientGetDegist) that the library turns into its session.
	 */
	static class LoggedInBank extends CsiiCommunityInteraction {
		final OkHttpClient http = new OkHttpClient();
		final String servlet;
		String jsession = "";

		LoggedInBank(String host) throws Exception {
			servlet = host + "pmclient/svt/loginservlet.shtml";
			post("{\"TransId\":\"ClientLogin\",\"MobileNo\":\"13800000001\",\"Password\":\"abc123456\"}");
		}

		JSONObject post(String json) throws Exception {
			Request r = new Request.Builder().url(servlet).header("Cookie", jsession)
					.post(RequestBody.create(MediaType.parse("application/json"), json)).build();
			try (Response response = http.newCall(r).execute()) {
				if (response.header("Set-Cookie") != null) {
					jsession = response.header("Set-Cookie").split(";")[0];
				}
				return new JSONObject(response.body().string());
			}
		}

		@Override
		public void Login(Context context, boolean isNormal, final CsiiLoginListener listener) {
			try {
				listener.onSuccess("13800000001", post("{\"TransId\":\"MTSClientGetDegist\"}").getString("Digest"));
			} catch (Exception e) {
				listener.onFail(e.getMessage());
			}
		}

		@Override
		public void LoginOut(Context context, String lastInfo, CsiiLoginOutListener listener) {
		}

		@Override
		public void setWebViewJsInterface(Context context, WebView webView) {
		}
	}

	/** Opens the trading community as the bank's menu does, logged in, and waits for the market list. */
	private <T extends Activity> T open(Class<T> type, Intent in) {
		ActivityController<T> c = Robolectric.buildActivity(type, in);
		opened.add(c);
		return c.setup().get();
	}

	private TradingCommunityActivity openLoggedIn() throws Exception {
		CsiiLoginUtils.getInstances().setTransCommunity(new LoggedInBank(host));
		CsiiLoginUtils.getInstances().setPerLogin(true);
		final TradingCommunityActivity a = open(TradingCommunityActivity.class, null);
		waitFor(() -> HttpClient2.cookie != null && HttpClient2.cookie.startsWith("TCSESSION=")
				&& a.getFragmentSwitcher().getCurrentFragment() != null);
		return a;
	}

	private static RecyclerView marketRows(Activity a) {
		return (RecyclerView) a.findViewById(R.id.content_market_list).findViewById(R.id.recyclerView);
	}

	private static void waitForQuotes(Activity a) throws Exception {
		waitFor(() -> marketRows(a) != null && marketRows(a).getAdapter() != null && marketRows(a).getAdapter().getItemCount() > 0);
	}

	/** The view laid out on a 480x800 screen. */
	private static <T extends View> T laidOut(T v) {
		v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 480, 800);
		return v;
	}

	private GoldDetailActivity openTicket(String agreementNo) throws Exception {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), GoldDetailActivity.class)
				.putExtra("AgreementNo", agreementNo).putExtra("from", "market");
		final GoldDetailActivity d = open(GoldDetailActivity.class, in);
		waitFor(() -> ((TextView) d.findViewById(R.id.tv_expendable_fund)).getText().length() > 0);
		// the direction buttons do nothing until the first quote fills the order book
		waitFor(() -> ((TextView) d.findViewById(R.id.tv_buy_price)).getText().length() > 0);
		return d;
	}

	/** Types price and lots, submits, accepts the declaration; returns the server's answer dialog. */
	private Dialog placeOrder(GoldDetailActivity d, String price, String lots) throws Exception {
		final Dialog before = ShadowDialog.getLatestDialog();
		EditText priceEdit = (EditText) d.findViewById(R.id.et_entrust_price);
		priceEdit.requestFocus(); // the user taps the field: live ticks no longer replace the price
		priceEdit.setText(price);
		((com.raldato.tradingcommunity.library.view.AmountView) d.findViewById(R.id.av_lots)).setText(lots);
		d.findViewById(R.id.btn_declaration).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof DeclarationDialog && ShadowDialog.getLatestDialog() != before);
		final Dialog declaration = ShadowDialog.getLatestDialog();
		declaration.findViewById(R.id.btn_confirm).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog2 || ShadowDialog.getLatestDialog() instanceof SubmitResultDialog);
		return ShadowDialog.getLatestDialog();
	}

	// 1. auto-login through the bank's CommunityInteractionImpl; the three tabs
	@Test
	public void autoLoginThroughTheBankDigestAndTabs() throws Exception {
		hostLogin();
		CsiiLoginUtils.getInstances().setTransCommunity(new CommunityInteractionImpl());
		CsiiLoginUtils.getInstances().setPerLogin(true);
		final TradingCommunityActivity a = open(TradingCommunityActivity.class, null);
		waitFor(() -> HttpClient2.cookie != null && HttpClient2.cookie.startsWith("TCSESSION="));
		// the market list, shown once the quote server's market data is in, titles the screen itself
		waitFor(() -> a.getFragmentSwitcher().getCurrentFragment() != null && a.getFragmentSwitcher().getCurrentFragment().getView() != null);
		assertTrue(a.findViewById(R.id.iv_back).isEnabled());
		assertEquals(a.getString(R.string.market), ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
		a.findViewById(R.id.tv_account).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, a.getCurrentTab());
		assertEquals(a.getString(R.string.account), ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
		assertTrue(a.getFragmentSwitcher().getCurrentFragment() instanceof WebAccountFragment);
	}

	// 2. live quotes, the starred list in SQLite, tap -> gold trade
	@Test
	public void marketListShowsQuotesKeepsStarsAndOpensTrade() throws Exception {
		final TradingCommunityActivity a = openLoggedIn();
		waitForQuotes(a);
		final RecyclerView rows = laidOut(marketRows(a));
		View first = rows.getChildAt(0);
		String name = ((TextView) first.findViewById(R.id.tv_name)).getText().toString();
		first.findViewById(R.id.ll_choice).performClick();
		List<String> starred = new ArrayList<>();
		for (ChoiceEntity c : ChoiceStore.load(a, ChoiceEntity.class)) {
			starred.add(c.getName());
		}
		assertEquals(Collections.singletonList(name), starred);
		double latest = Double.parseDouble(((TextView) first.findViewById(R.id.tv_latest_price)).getText().toString());
		first.findViewById(R.id.ll_market).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// gold trade: the row's product with its live price
		final TextView price = (TextView) a.findViewById(R.id.newprice);
		waitFor(() -> price.getText().toString().matches(".*[1-9].*"));
		assertEquals(name, ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
		// the same quote, give or take the few ticks a minute moves it
		assertEquals(latest, Double.parseDouble(price.getText().toString()), latest * 0.002);
	}

	// 3. a market row: gold trade, 下单 past the sign check opens the ticket, and the order placed there shows in the
	//    positions; unsigned, 下单 leads to the web page that signs
	@Test
	public void marketRowLeadsToAPlacedOrderOrTheSigningPage() throws Exception {
		final TradingCommunityActivity a = openLoggedIn();
		waitForQuotes(a);
		RecyclerView rows = laidOut(marketRows(a));
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (((TextView) rows.getChildAt(i).findViewById(R.id.tv_name)).getText().toString().equals("Au(T+D)")) {
				rows.getChildAt(i).findViewById(R.id.ll_market).performClick();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		a.findViewById(R.id.btn_place_order).performClick();
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		final GoldDetailActivity d = open(GoldDetailActivity.class, shadowOf(a).getNextStartedActivity());
		waitFor(() -> ((TextView) d.findViewById(R.id.tv_expendable_fund)).getText().length() > 0);
		assertEquals("Au(T+D)", ((TextView) d.findViewById(R.id.tv_title)).getText().toString());
		((com.raldato.tradingcommunity.library.view.SegmentControlView) d.findViewById(R.id.sc_direction)).setSelectedIndex(0);
		assertTrue(placeOrder(d, "385.00", "1") instanceof SubmitResultDialog);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
		assertEquals("3", account().getAsJsonArray("holds").get(0).getAsJsonObject().get("BuyPositionAmount").getAsString());
		d.findViewById(R.id.tv_position).performClick();
		final View pages = d.findViewById(R.id.viewPager);
		waitFor(() -> {
			RecyclerView list = findRecycler(pages, R.id.btn_buy_square);
			return list != null && "3".equals(((TextView) list.getChildAt(0).findViewById(R.id.textView2)).getText().toString());
		});
		assertEquals("Au(T+D)", ((TextView) findRecycler(pages, R.id.btn_buy_square).getChildAt(0).findViewById(R.id.textView1)).getText().toString());

		account().addProperty("isSign", "0");
		Thread.sleep(600); // the button ignores a second tap within 500 ms
		a.findViewById(R.id.btn_place_order).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog2 && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.getFragmentSwitcher().getCurrentFragment() instanceof WebAccountFragment);
		BridgeWebView web = (BridgeWebView) a.findViewById(R.id.webView);
		assertEquals(Constants.WEB_URL + "#/goldSign", shadowOf(web).getLastLoadedUrl());
	}

	// 4. order ticket: a filled buy changes stock and cash, a pending one is revoked from the entrust tab,
	//    and an order over the cash is refused with the fund-shortage offer
	@Test
	public void orderTicketPlacesRevokesAndIsRefusedOverTheCash() throws Exception {
		openLoggedIn();
		GoldDetailActivity d = openTicket("1"); // Au99.99, 10 g a lot, last price 379.50
		assertEquals("500000.00", ((TextView) d.findViewById(R.id.tv_expendable_fund)).getText().toString());
		((com.raldato.tradingcommunity.library.view.SegmentControlView) d.findViewById(R.id.sc_direction)).setSelectedIndex(0);
		assertTrue(placeOrder(d, "380.00", "2") instanceof SubmitResultDialog);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
		JsonObject stock = account().getAsJsonArray("stocks").get(0).getAsJsonObject();
		assertEquals("220", stock.get("TotalStock").getAsString());
		assertEquals("492400.00", account().get("TransactionMoney").getAsString());

		Dialog pending = placeOrder(d, "300.00", "1");
		assertTrue(pending instanceof SubmitResultDialog);
		assertEquals("489400.00", account().get("TransactionMoney").getAsString());
		pending.findViewById(R.id.btn_confirm).performClick();
		d.findViewById(R.id.tv_entrust).performClick();
		final View entrustPage = d.findViewById(R.id.viewPager);
		waitFor(() -> {
			RecyclerView list = findRecycler(entrustPage, R.id.btn_revoke);
			return list != null && list.getChildCount() >= 2;
		});
		String entrustNo = account().getAsJsonArray("entrusts").get(1).getAsJsonObject().get("EntrustNo").getAsString();
		RecyclerView list = findRecycler(entrustPage, R.id.btn_revoke);
		// the newest entrust is the first row; a tap on it opens its revoke button
		assertEquals("300.00", ((TextView) list.getChildAt(0).findViewById(R.id.textView3)).getText().toString());
		list.getChildAt(0).findViewById(R.id.ll_entrust).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		list = findRecycler(entrustPage, R.id.btn_revoke);
		list.getChildAt(0).findViewById(R.id.btn_revoke).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog2);
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
		waitFor(() -> "4".equals(account().getAsJsonArray("entrusts").get(1).getAsJsonObject().get("EntrustStatus").getAsString()));
		assertEquals(entrustNo, account().getAsJsonArray("entrusts").get(1).getAsJsonObject().get("EntrustNo").getAsString());
		assertEquals("492400.00", account().get("TransactionMoney").getAsString());
		// the app has the answer too: it refreshes the entrusts and the account behind progress dialogs
		waitFor(() -> ShadowToast.showedToast(d.getString(R.string.repeal_success_tips)));

		Dialog refused = placeOrder(d, "380.00", "200");
		assertTrue(refused instanceof AlertDialog2);
		assertEquals(d.getString(R.string.fund_shortage_tips), ((TextView) refused.findViewById(R.id.content_text)).getText().toString());
		assertEquals("492400.00", account().get("TransactionMoney").getAsString());
	}

	/** The list page whose rows hold a view with rowViewId, laid out on a 480x800 screen. */
	private static RecyclerView findRecycler(View root, int rowViewId) {
		List<RecyclerView> found = new ArrayList<>();
		collect(root, found);
		for (RecyclerView r : found) {
			if (laidOut(r).getChildCount() > 0 && r.getChildAt(0).findViewById(rowViewId) != null) {
				return r;
			}
		}
		return null;
	}

	private static void collect(View v, List<RecyclerView> out) {
		if (v instanceof RecyclerView) {
			out.add((RecyclerView) v);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	// 5. account web page and the JS-bridge actions the page calls
	@Test
	public void accountPageAndBridgeActions() throws Exception {
		final TradingCommunityActivity a = openLoggedIn();
		a.findViewById(R.id.tv_account).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		final BridgeWebView web = (BridgeWebView) a.findViewById(R.id.webView);
		assertEquals(Constants.WEB_URL + "#/trans", shadowOf(web).getLastLoadedUrl());

		web.send("fromMobile", "", "cb1");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("\"web\""));

		web.send("callLogin", "loginStatus", "cb2");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("\"login\""));

		web.send("doTrans", "{\"url\":\"QueryGoldAccount\",\"parm\":{},\"showDialog\":false}", "cb3");
		waitFor(() -> shadowOf(web).getLastEvaluatedJavascript().contains("TransactionMoney"));

		web.send("setTitle", "我的账户", "");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("我的账户", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());

		web.send("callAlertDialog", "{\"title\":\"提示\",\"text\":\"确认撤单?\",\"left\":\"取消\",\"right\":\"确定\"}", "cb4");
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog2 && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("\"right\""));

		web.send("goDetail", "{\"direction\":\"buy\",\"AgreementNo\":\"3\",\"amount\":\"1\",\"qryIndex\":\"2\"}", "");
		shadowOf(Looper.getMainLooper()).idle();
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(GoldDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("webPosition", detail.getStringExtra("from"));

		web.send("DismissViewController", "", "");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.isFinishing());
		assertEquals(Constants.BLANK, HttpClient2.cookie);
	}

	/** Logs in and opens the account-quotes screen on an account-gold product that the bank buys at 380.10 and sells at 379.90. */
	private Activity openAccountDetail() throws Exception {
		openLoggedIn();
		JSONObject row = new JSONObject().put("CcyExgPdCode", "XAU").put("BussKind", "1").put("CmdtyArNo", "A001")
				.put("CmdtyArNm", "账户金").put("BuyPrc", "380.10").put("SellPrc", "379.90");
		JSONObject data = new JSONObject().put("message", new org.json.JSONArray().put(row).toString()).put("index", 0).put("tabIndex", 0);
		Intent in = new Intent(RuntimeEnvironment.getApplication(), com.raldato.tradingcommunity.library.activity.AccountDetailActivity.class)
				.putExtra("data", data.toString()).putExtra("productInfo", "{\"LoopResult\":[{\"ProductNo\":\"A001\",\"SetlCcy\":\"01\"}]}");
		Activity d = open(com.raldato.tradingcommunity.library.activity.AccountDetailActivity.class, in);
		shadowOf(Looper.getMainLooper()).idle();
		return d;
	}

	// 6. the account-quotes screen that nothing launches: the product's bank prices, and the reference price of the
	//    chosen direction (a long open is bought at the bank's selling price, a short open sold at its buying price)
	@Test
	public void accountDetailShowsPricesAndTheReferenceOfTheDirection() throws Exception {
		Activity d = openAccountDetail();
		assertEquals("380.10", ((TextView) d.findViewById(R.id.tv_buy_price)).getText().toString());
		assertEquals("379.90", ((TextView) d.findViewById(R.id.tv_sale_price)).getText().toString());
		assertEquals("379.90", ((TextView) d.findViewById(R.id.tv_reference_price)).getText().toString());
		((com.raldato.tradingcommunity.library.view.SegmentControlView) d.findViewById(R.id.sc_direction)).setSelectedIndex(1);
		assertEquals("380.10", ((TextView) d.findViewById(R.id.tv_reference_price)).getText().toString());
	}

	// a long close at market price is checked and confirmed with what the user typed in the close form
	@Test
	public void marketCloseOrderReadsTheCloseForm() throws Exception {
		Activity d = openAccountDetail();
		((TextView) d.findViewById(R.id.tv_float_limit)).setText("<=5"); // the product's limit, as PdParmQuery gives it
		((com.raldato.tradingcommunity.library.view.SegmentControlView) d.findViewById(R.id.sc_direction)).setSelectedIndex(2);
		((com.raldato.tradingcommunity.library.view.AmountView) d.findViewById(R.id.av_lots_close)).setText("2");
		((EditText) d.findViewById(R.id.et_float_close)).setText("3");
		d.findViewById(R.id.btn_declaration).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		DeclarationDialog declaration = null;
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			declaration = shown instanceof DeclarationDialog ? (DeclarationDialog) shown : declaration;
		}
		assertTrue(declaration != null);
		java.util.Map<String, String> rows = new java.util.HashMap<>();
		RecyclerView list = laidOut((RecyclerView) declaration.findViewById(R.id.recyclerView));
		for (int i = 0; i < list.getChildCount(); i++) {
			rows.put(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString(),
					((TextView) list.getChildAt(i).findViewById(R.id.tv_value)).getText().toString());
		}
		assertEquals("2", rows.get("委托数量"));
		assertEquals("3", rows.get("容忍点差"));
		assertEquals("380.10", rows.get("参考价格"));
	}

	// 7. instructions page, declaration and alert dialogs
	@Test
	public void instructionsAndDialogs() throws Exception {
		Activity ins = open(InstructionsActivity.class, null);
		assertEquals("file:///android_asset/tradingInstructions.html", shadowOf((WebView) ins.findViewById(R.id.webView)).getLastLoadedUrl());

		final boolean[] confirmed = new boolean[1];
		DeclarationDialog declaration = new DeclarationDialog(ins, java.util.Arrays.asList("合约代码", "委托价"), java.util.Arrays.asList("Au99.99", "380.00"));
		declaration.show();
		declaration.setConfirmListener(() -> confirmed[0] = true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, ((RecyclerView) declaration.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
		declaration.findViewById(R.id.btn_confirm).performClick();
		assertTrue(confirmed[0]);

		AlertDialog2 alert = new AlertDialog2(ins).setTitleText("提示").setMessage("确认退出?").setConfirmText("确定").setCancelText("取消");
		alert.show();
		assertEquals("确认退出?", ((TextView) alert.findViewById(R.id.content_text)).getText().toString());
		alert.findViewById(R.id.cancel_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(!alert.isShowing());
	}

	// the hot-tips dialog hides its cancel button before it is shown, and a flag set before show is applied
	@Test
	public void visibilitySetBeforeShowIsApplied() throws Exception {
		Activity ins = open(InstructionsActivity.class, null);
		com.raldato.tradingcommunity.library.dialog.TipsDialog tips = new com.raldato.tradingcommunity.library.dialog.TipsDialog(ins);
		tips.show();
		assertEquals(View.GONE, tips.findViewById(R.id.cancel_button).getVisibility());
		AlertDialog2 alert = new AlertDialog2(ins).setTitleText("提示").setMessage("确认退出?").setShowTitle(false);
		alert.show();
		assertEquals(View.GONE, alert.findViewById(R.id.title_text).getVisibility());
		assertEquals(View.VISIBLE, alert.findViewById(R.id.content_text).getVisibility());
		assertEquals(View.VISIBLE, alert.findViewById(R.id.cancel_button).getVisibility());
	}

	// 8. the bank's JS bridge asks the library for the market data
	@Test
	public void marketPluginGivesTheCachedQuotes() throws Exception {
		final TradingCommunityActivity a = openLoggedIn();
		waitForQuotes(a);
		final List<GoldMarketData> got = new ArrayList<>();
		MarketPlugin.getInstance().getMarketData(Collections.singletonList("Au99.95"), new OnMarketUpdateListener() {
			@Override
			public void update(List<GoldMarketData> list) {
				got.addAll(list);
			}
		});
		waitFor(() -> !got.isEmpty());
		assertEquals("Au99.95", got.get(0).getName());
	}

	// 9. points mall: gift list from the server, detail page when logged in, login prompt when not
	@Test
	public void pointsMallListsGiftsAndOpensRedemption() throws Exception {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), InteGralMallBaseActivity.class).putExtra("cardno", "6225880000001234");
		final InteGralMallBaseActivity m = open(InteGralMallBaseActivity.class, in);
		waitFor(() -> m.findViewById(cn.com.raldato.mobilebank.per.R.id.staging_listview) != null
				&& ((ListView) m.findViewById(cn.com.raldato.mobilebank.per.R.id.staging_listview)).getAdapter() != null
				&& ((ListView) m.findViewById(cn.com.raldato.mobilebank.per.R.id.staging_listview)).getAdapter().getCount() > 1);
		ListView list = (ListView) m.findViewById(cn.com.raldato.mobilebank.per.R.id.staging_listview);
		list.performItemClick(null, 1, 1);
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertTrue(shadowOf(m).getNextStartedActivity() == null);

		hostLogin();
		list.performItemClick(null, 1, 1);
		Intent next = shadowOf(m).getNextStartedActivity();
		assertEquals(InteGralMallDetailActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getStringExtra("url").contains("GiftId=G1001"));
	}

	// the bargain tab: a stored Au(T+D) bargain (BusinessWay 0, KaratEvenFlag 0) reads 多头开仓, not 买入
	@Test
	public void bargainRowShowsTheOpenCloseDirection() throws Exception {
		openLoggedIn();
		GoldDetailActivity d = openTicket("3");
		d.findViewById(R.id.tv_turnover).performClick();
		final View pages = d.findViewById(R.id.viewPager);
		waitFor(() -> {
			RecyclerView list = findRecycler(pages, R.id.textView6);
			return list != null && "752000.00".equals(((TextView) list.getChildAt(0).findViewById(R.id.textView3)).getText().toString());
		});
		assertEquals("多头开仓", ((TextView) findRecycler(pages, R.id.textView6).getChildAt(0).findViewById(R.id.textView2)).getText().toString());
	}

	// the bargain tab: a load-more after a one-row first page (BeginNumber 2) appends the page it fetches
	@Test
	public void bargainLoadMoreAfterAShortPageAppends() throws Exception {
		openLoggedIn();
		GoldDetailActivity d = openTicket("3");
		d.findViewById(R.id.tv_turnover).performClick();
		final View pages = d.findViewById(R.id.viewPager);
		waitFor(() -> findRecycler(pages, R.id.textView6) != null);
		JsonArray bargains = account().getAsJsonArray("bargains");
		bargains.add(bargains.get(0).deepCopy()); // the listed bargain stays first, an older one comes second
		bargains.get(0).getAsJsonObject().addProperty("BargainMoney", "376000.00");
		for (Fragment f : d.getSupportFragmentManager().findFragmentById(R.id.container).getChildFragmentManager().getFragments()) {
			if (f instanceof GoldBargainQryFragment) {
				((GoldBargainQryFragment) f).onLoadMore();
			}
		}
		waitFor(() -> {
			View second = findRecycler(pages, R.id.textView6).getChildAt(1);
			return second != null && second.findViewById(R.id.textView3) != null
					&& "376000.00".equals(((TextView) second.findViewById(R.id.textView3)).getText().toString());
		});
	}

	// an order the server refuses: selling stock the account does not hold
	@Test
	public void saleWithoutStockIsRefused() throws Exception {
		openLoggedIn();
		GoldDetailActivity d = openTicket("0"); // Au99.95: no stock held
		((com.raldato.tradingcommunity.library.view.SegmentControlView) d.findViewById(R.id.sc_direction)).setSelectedIndex(1);
		assertEquals("约释放", ((TextView) d.findViewById(R.id.tv_occupy_fund_name)).getText().toString());
		Dialog refused = placeOrder(d, "370.00", "1");
		assertTrue(refused instanceof AlertDialog2);
		assertEquals("可用库存不足", ((TextView) refused.findViewById(R.id.content_text)).getText().toString());
		assertEquals(0, account().getAsJsonArray("entrusts").size());
	}
}
