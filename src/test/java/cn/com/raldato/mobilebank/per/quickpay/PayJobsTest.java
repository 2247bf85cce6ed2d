package cn.com.raldato.mobilebank.per.quickpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.com.raldato.mobilebank.per.Jobs.field;
import static cn.com.raldato.mobilebank.per.Jobs.login;
import static cn.com.raldato.mobilebank.per.Jobs.nextStarted;
import static cn.com.raldato.mobilebank.per.Jobs.waitFor;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.view.SurfaceView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.android.camera.CameraManager;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import cn.com.raldato.mobilebank.per.Jobs;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.ComWebviewActivity;
import cn.com.raldato.mobilebank.per.activity.LoginActivity;
import cn.com.raldato.mobilebank.per.activity.PayDetailActivity;
import cn.com.raldato.mobilebank.per.activity.PayManageActivity;
import cn.com.raldato.mobilebank.per.activity.PayResultActivity;
import cn.com.raldato.mobilebank.per.activity.QRCodePayActivity;
import cn.com.raldato.mobilebank.per.activity.SNPayActivity;
import cn.com.raldato.mobilebank.per.activity.TransferAccDialog;
import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.fragment.ScanCodeFragment;
import cn.com.raldato.mobilebank.per.plugin.SysClientJsImpl;
import com.talviren.zbar.CaptureFragment;
import com.talviren.zbar.ScanningActivity;
import de.greenrobot.event.EventBus;
import stubserver.PayApi;
import stubserver.StubServer;

/** UnionPay code and scan payment, scan hub and QR collection, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {

	private String host;

	@Before
	public void startServer() throws Exception {
		host = Jobs.serve();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		// the host plays no media: every sound (the scan beep) is a 200 ms clip
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		// screens of earlier tests are never destroyed: start with a fresh bus that none of them listens to
		Jobs.clear(EventBus.class, "defaultInstance");
	}

	@After
	public void stopServer() {
		StubServer.stop();
	}

	/** Scans a merchant's code from the scan pane; returns the screen the order opens, if any. */
	private static QRCodePayActivity scan(String text) throws Exception {
		QRCodePayActivity a = Robolectric.buildActivity(QRCodePayActivity.class,
				new Intent().putExtra("flag", "SCAN")).setup().get();
		ScanCodeFragment f = (ScanCodeFragment) a.getSupportFragmentManager().findFragmentById(R.id.fl_container);
		f.handleDecode(new Result(text, null, null, BarcodeFormat.QR_CODE), null);
		return a;
	}

	/** The time now, as the server records a payment's. */
	private static String now() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	/** The 交易日期 shown on the result screen the intent opens. */
	private static String dealDate(Intent result) {
		PayResultActivity r = Robolectric.buildActivity(PayResultActivity.class, result).setup().get();
		return ((TextView) r.findViewById(R.id.tv_deal_date)).getText().toString();
	}

	/** The hub checks the signed cards, then each of its buttons opens its screen. */
	@Test
	public void hubChecksSignedCards() throws Exception {
		login();
		PayManageActivity a = Robolectric.buildActivity(PayManageActivity.class).setup().get();
		waitFor(() -> ((Integer) field(a, "signState")) == 1);
		int[] buttons = { R.id.img_qr_code_pay, R.id.img_scan_pay, R.id.img_card_manage, R.id.img_tran_detail };
		Class<?>[] screens = { QRCodePayActivity.class, QRCodePayActivity.class, ComWebviewActivity.class, ComWebviewActivity.class };
		String[] shown = { "PAY", "SCAN", "我的银行卡", "交易查询" };
		for (int i = 0; i < buttons.length; i++) {
			Thread.sleep(150); // the screen drops a second start within 100 ms as a double tap
			a.findViewById(buttons[i]).performClick();
			Intent next = nextStarted(screens[i]);
			assertEquals(shown[i], next.getStringExtra(i < 2 ? "flag" : "title"));
		}
	}

	/** A pay code is issued for the default card; the till charges it and the result shows success. */
	@Test
	public void payCodeIsIssuedThenPaid() throws Exception {
		login();
		final QRCodePayActivity a = Robolectric.buildActivity(QRCodePayActivity.class,
				new Intent().putExtra("flag", "PAY")).setup().get();
		waitFor(() -> field(a, "qrCodeInfo") != null);
		String qrNo = ((cn.com.raldato.mobilebank.per.entitiy.pay.QRCodeVo) field(a, "qrCodeInfo")).getQrNo();
		assertTrue(qrNo.startsWith("62"));
		for (int id : new int[] { R.id.img_qr_code, R.id.img_bar_code }) {
			android.graphics.drawable.Drawable shown = ((ImageView) a.findViewById(id)).getDrawable();
			assertTrue(shown != null && shown.getIntrinsicWidth() > 0 && shown.getIntrinsicHeight() > 0);
		}
		String before = now();
		PayApi.merchantScan(qrNo, "2000", "示例便利店");
		Intent result = nextStarted(PayResultActivity.class);
		assertEquals("SUCCESS", result.getStringExtra("flag"));
		// the date shown is the time the server took the payment
		String date = dealDate(result);
		assertTrue(date, date.compareTo(before) >= 0 && date.compareTo(now()) <= 0);
		// the 20 yuan under the no-password limit is taken from the card at once
		assertEquals("51980.18", StubServer.data().getAsJsonObject("pay").getAsJsonObject("signCards")
				.getAsJsonArray("13800000001").get(0).getAsJsonObject().get("Balance").getAsString());
	}

	/** A scanned merchant code opens the order; 20 yuan is under the no-password limit and pays. */
	@Test
	public void scanToPay() throws Exception {
		login();
		scan("https://qr.example/upqr/M0001");
		Intent order = nextStarted(PayDetailActivity.class);
		ActivityController<PayDetailActivity> screen = Robolectric.buildActivity(PayDetailActivity.class, order).setup();
		final PayDetailActivity d = screen.get();
		waitFor(() -> field(d, "signCard") != null);
		((EditText) d.findViewById(R.id.et_amount)).setText("20.00");
		d.findViewById(R.id.btn_pay).performClick();
		waitFor(() -> field(d, "limitAmount") != null);
		String before = now();
		d.findViewById(R.id.btn_pay).performClick();
		Intent result = nextStarted(PayResultActivity.class);
		assertEquals("SUCCESS", result.getStringExtra("flag"));
		String date = dealDate(result);
		assertTrue(date, date.compareTo(before) >= 0 && date.compareTo(now()) <= 0);
		// the finished screen is destroyed, as Android does, so its status poll stops before the next test
		screen.destroy();
	}

	/** A payment over the server's per-payment limit (1000 yuan) is refused. */
	@Test
	public void paymentOverLimitRefused() throws Exception {
		login();
		scan("https://qr.example/upqr/M0001");
		final PayDetailActivity d = Robolectric.buildActivity(PayDetailActivity.class, nextStarted(PayDetailActivity.class)).setup().get();
		waitFor(() -> field(d, "signCard") != null);
		((EditText) d.findViewById(R.id.et_amount)).setText("1200.00");
		d.findViewById(R.id.btn_pay).performClick();
		waitFor(() -> field(d, "limitAmount") != null);
		d.findViewById(R.id.btn_pay).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().contains("支付金额超限"));
	}

	/** An unknown merchant code: the server finds no order and the user is told. */
	@Test
	public void unknownQrCode() throws Exception {
		login();
		scan("https://qr.example/upqr/NOPE");
		waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("无效的二维码"));
	}

	/** The camera pane of a new scan hub. */
	private static CaptureFragment capture() {
		MBApplication.getInstance().setScanTab(0);
		ScanningActivity a = Robolectric.buildActivity(ScanningActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return (CaptureFragment) a.getSupportFragmentManager().findFragmentById(R.id.quickpay_container);
	}

	/** The camera decodes a frame with the bank's collection code, the server finds it no address of its own, the app reads the code and opens the transfer to its payee; a foreign code is refused, the bank's own address opens in the viewer. */
	@Test
	public void scannedFrameGoesOnToTransfer() throws Exception {
		login();
		CaptureFragment f = capture();
		f.surfaceCreated(((SurfaceView) f.getView().findViewById(R.id.preview_view)).getHolder());
		Camera camera = CameraManager.get().getCamera();
		Camera.Size size = camera.getParameters().getPreviewSize();
		com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter()
				.encode(cn.com.raldato.mobilebank.per.util.AesCipher.encrypt("900001"), BarcodeFormat.QR_CODE, size.height, size.height);
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		for (int y = 0; y < size.height; y++) {
			for (int x = 0; x < size.width; x++) {
				frame[y * size.width + x] = x < size.height && m.get(x, y) ? 0 : (byte) 255;
			}
		}
		shadowOf(camera).invokePreviewCallback(frame);
		assertTrue(nextStarted(ComWebviewActivity.class).getStringExtra("url").contains("PayeeAcctNo=6225000000000001"));

		capture().handleDecode(new Result("https://pay.example/qr/8812", null, null, BarcodeFormat.QR_CODE), null);
		waitFor(() -> "此二维码未经我行授权!".equals(ShadowToast.getTextOfLatestToast()));
		capture().handleDecode(new Result(host + "cmnet/promo.html", null, null, BarcodeFormat.QR_CODE), null);
		final Intent[] view = new Intent[1];
		waitFor(() -> {
			for (Intent i; view[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
				view[0] = Intent.ACTION_VIEW.equals(i.getAction()) ? i : null;
			}
			return view[0] != null;
		});
		assertEquals(host + "cmnet/promo.html", view[0].getDataString());
	}

	/** A "code|amount" collection code is looked up and opens the transfer with that amount. */
	@Test
	public void scannedCodeWithAmountGoesOnToTransfer() throws Exception {
		login();
		capture().handleDecode(new Result(cn.com.raldato.mobilebank.per.util.AesCipher.encrypt("900001") + "|100", null, null, BarcodeFormat.QR_CODE), null);
		assertTrue(nextStarted(ComWebviewActivity.class).getStringExtra("url").contains("&Amount=100&"));
	}

	private static SpdbQuickGatheringFragment collectionTab() throws Exception {
		MBApplication.getInstance().setScanTab(1);
		ScanningActivity a = Robolectric.buildActivity(ScanningActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		final SpdbQuickGatheringFragment f = (SpdbQuickGatheringFragment) a.getSupportFragmentManager()
				.findFragmentById(R.id.quickpay_container);
		waitFor(() -> f.loaded);
		return f;
	}

	/** The collection tab loads the accounts from PAY_SEARCH_ACCT_URL, one QR code each. */
	@Test
	public void collectionLoadsAccounts() throws Exception {
		SpdbQuickGatheringFragment f = collectionTab();
		assertEquals("900001", f.accountNumbers.get(0));
		assertEquals(1, f.qrBitmaps.length);
		f.getView().findViewById(R.id.my_voice).performClick();
		assertEquals("请付款人进入“听一听”给您付款", ShadowToast.getTextOfLatestToast());
	}

	/** With no collection account yet, the voice button only asks the payer in. */
	@Test
	public void voiceWithoutAccounts() throws Exception {
		StubServer.data().getAsJsonObject("pay").add("accounts", new com.google.gson.JsonArray());
		SpdbQuickGatheringFragment f = collectionTab();
		f.getView().findViewById(R.id.my_voice).performClick();
		assertEquals("请付款人进入“听一听”给您付款", ShadowToast.getTextOfLatestToast());
	}

	/** The collection tab's own-account list shows every card of the login, a fixed deposit (type 5) too. */
	@Test
	public void ownAccountListShowsEveryCard() throws Exception {
		StubServer.data().getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonArray("cards").get(1).getAsJsonObject()
				.addProperty("AcctType", "5");
		login();
		QuickpassPayListActivity a = Robolectric.buildActivity(QuickpassPayListActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		android.widget.ListView list = (android.widget.ListView) a.findViewById(R.id.pay_listview);
		assertEquals(2, list.getChildCount());
		assertEquals("6225000000000019", ((TextView) list.getChildAt(1).findViewById(R.id.pay_acctno)).getText().toString());
	}

	/** The add-payee screen loads the receiving banks and, for a bank with branches, its sub-banks. */
	@Test
	public void addPayeeLoadsBanks() throws Exception {
		final QuickpassPayAddActivity a = Robolectric.buildActivity(QuickpassPayAddActivity.class).setup().get();
		waitFor(() -> a.bankNameList.size() == 3);
		// lay the spinner out before and after the pick, so that other tests' threads moving the clock can't lay it out twice
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		a.bankUnionSpinner.setSelection(1); // 102100099996, a bank with branches
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		waitFor(() -> !a.bankNoList.isEmpty());
		assertEquals("示例工商银行上海分行", a.bankNoList.get(0));
		assertEquals(2, a.bankQuery.bankRate.getBankInfos().size());
	}

	/** The token pay code; the till charges 500 yuan, over the no-password limit, so the password dialog asks and the result shows success. */
	@Test
	public void tokenPayCodeAsksPasswordThenPaid() throws Exception {
		login();
		final SNPayActivity a = Robolectric.buildActivity(SNPayActivity.class).setup().get();
		waitFor(() -> field(a, "tokenQuery") != null && field(a, "qrCodeVo") != null);
		PayApi.merchantScan(((cn.com.raldato.mobilebank.per.entitiy.pay.QRCodeVo) field(a, "qrCodeVo")).getQrNo(), "50000", "示例便利店");
		Intent ask = nextStarted(TransferAccDialog.class);
		assertTrue(ask.getStringExtra("json").contains("500.00"));
		TransferAccDialog d = Robolectric.buildActivity(TransferAccDialog.class, ask).setup().get();
		((EditText) d.findViewById(R.id.transfer_Pwd)).setText("147258");
		d.findViewById(R.id.transfer_acct).performClick();
		assertEquals("SUCCESS", nextStarted(PayResultActivity.class).getStringExtra("flag"));
	}

	/** A page's transfer asks for the transaction password with an SMS code: the dialog opens with its number keyboard, refuses a short code and hands the code and the encrypted PIN to the page. */
	@Test
	public void passwordDialogWithSmsCode() throws Exception {
		ComWebviewActivity page = Robolectric.buildActivity(ComWebviewActivity.class, new Intent()
				.putExtra("title", "转账汇款").putExtra("url", host + "pmclient/appNew/12/01_L_D.jsp")).setup().get();
		SysClientJsImpl.getInstance().showPasswordFun("{\"hasDynamicPwd\":true,\"transBackFun\":\"transferBack\",\"reSendDynamicPwd\":\"resendCode\","
				+ "\"transType\":\"1\",\"transAmount\":\"500.00\",\"transDescribe\":\"向 张三 转账\"}");
		shadowOf(Looper.getMainLooper()).idle();
		final TransferAccDialog d = Robolectric.buildActivity(TransferAccDialog.class, shadowOf(page).getNextStartedActivity()).setup().get();
		android.app.Dialog keyboard = (android.app.Dialog) field(d, "keyboard");
		assertTrue(keyboard.isShowing());
		KeyboardView.OnKeyboardActionListener keys = (KeyboardView.OnKeyboardActionListener) field(keyboard, "keyListener");
		for (char c : "1234".toCharArray()) {
			keys.onKey(c, null);
		}
		((EditText) d.findViewById(R.id.transfer_Pwd)).setText("147258");
		d.findViewById(R.id.transfer_acct).performClick();
		assertEquals("动态密码长度不得小于6位!", ShadowToast.getTextOfLatestToast());
		keys.onKey('5', null);
		keys.onKey('6', null);
		d.findViewById(R.id.transfer_acct).performClick();
		WebView web = SysClientJsImpl.getInstance().webView;
		waitFor(() -> d.isFinishing());
		String call = shadowOf(web).getLastLoadedUrl();
		assertTrue(call, call.startsWith("javascript:transferBack('123456','") && !call.contains("147258"));
	}

	/** The scan hub reads a collection code from a picture picked in the album and finds the payee; not logged in, it asks to log in and carries the payee on. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void scanHubPicksCodeFromAlbum() throws Exception {
		MBApplication.getInstance().setScanTab(0);
		ScanningActivity a = Robolectric.buildActivity(ScanningActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		a.findViewById(R.id.spdb_redphoto).performClick();
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter()
				.encode(cn.com.raldato.mobilebank.per.util.AesCipher.encrypt("900001"), BarcodeFormat.QR_CODE, 800, 800);
		android.graphics.Bitmap photo = android.graphics.Bitmap.createBitmap(800, 800, android.graphics.Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 800; x++) {
			for (int y = 0; y < 800; y++) {
				photo.setPixel(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
			}
		}
		java.io.File f = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "code.png");
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
			photo.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(f)));
		waitFor(() -> Jobs.dialogShows("您尚未登录示例手机银行，是否现在登录"));
		Jobs.clickInDialog("确定");
		Intent login = nextStarted(LoginActivity.class);
		assertEquals("6225000000000001", login.getStringExtra("acct_no"));
		assertEquals("张三", login.getStringExtra("acct_name"));
	}
}
