package cn.com.raldato.mobilebank.per.quickpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.LoginActivity;
import cn.com.raldato.mobilebank.per.activity.PayDetailActivity;
import cn.com.raldato.mobilebank.per.activity.PayManageActivity;
import cn.com.raldato.mobilebank.per.activity.PayResultActivity;
import cn.com.raldato.mobilebank.per.activity.QRCodePayActivity;
import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.fragment.ScanCodeFragment;
import cn.com.raldato.mobilebank.per.session.UserSession;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;
import cn.com.raldato.mobilebank.per.xml.BankRateData;
import com.talviren.zbar.ScanningActivity;
import stubserver.PayApi;
import stubserver.StubServer;

/** UnionPay code and scan payment, scan hub and QR collection (issue 7), against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {

	@Before
	public void startServer() throws Exception {
		int port = StubServer.start(0);
		String host = "http://127.0.0.1:" + port + "/";
		AppConfig.serverIp = AppConfig.coServerIp = "127.0.0.1";
		AppConfig.serverPort = AppConfig.coServerPort = String.valueOf(port);
		AppConfig.httpPrefix = AppConfig.httpsPrefix = "http://";
		AppConfig.setUrls(host + "pmclient/", host + "memclient/", host + "cmnet/", host);
		HttpClientProvider.instance = null;
		MBApplication.isLoggedIn = false;
		UserSession.getInstance().reset();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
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
		Class<?> c = o.getClass();
		while (true) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				c = c.getSuperclass();
			}
		}
	}

	private static Intent nextStarted(Class<?> screen) throws Exception {
		final Intent[] found = new Intent[1];
		waitFor(() -> {
			Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			while (i != null && (i.getComponent() == null || !i.getComponent().getClassName().equals(screen.getName()))) {
				i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			}
			found[0] = i != null ? i : found[0];
			return found[0] != null;
		});
		return found[0];
	}

	/** Scans a merchant's code from the scan pane; returns the screen the order opens, if any. */
	private static QRCodePayActivity scan(String text) throws Exception {
		QRCodePayActivity a = Robolectric.buildActivity(QRCodePayActivity.class,
				new Intent().putExtra("flag", "SCAN")).setup().get();
		ScanCodeFragment f = (ScanCodeFragment) a.getSupportFragmentManager().findFragmentById(R.id.fl_container);
		f.handleDecode(new Result(text, null, null, BarcodeFormat.QR_CODE), null);
		return a;
	}

	/** Job 1: the hub checks the signed cards, then opens the pay-code screen. */
	@Test
	public void hubChecksSignedCards() throws Exception {
		login();
		PayManageActivity a = Robolectric.buildActivity(PayManageActivity.class).setup().get();
		waitFor(() -> ((Integer) field(a, "signState")) == 1);
		a.findViewById(R.id.img_qr_code_pay).performClick();
		assertEquals("PAY", nextStarted(QRCodePayActivity.class).getStringExtra("flag"));
	}

	/** Job 2: a pay code is issued for the default card; the till charges it and the result shows success. */
	@Test
	public void payCodeIsIssuedThenPaid() throws Exception {
		login();
		final QRCodePayActivity a = Robolectric.buildActivity(QRCodePayActivity.class,
				new Intent().putExtra("flag", "PAY")).setup().get();
		waitFor(() -> field(a, "qrCodeInfo") != null);
		String qrNo = ((cn.com.raldato.mobilebank.per.entitiy.pay.QRCodeVo) field(a, "qrCodeInfo")).getQrNo();
		assertTrue(qrNo.startsWith("62"));
		assertNotNull(field(a, "qrCodeBitmap"));
		PayApi.merchantScan(qrNo, "2000", "示例便利店");
		assertEquals("SUCCESS", nextStarted(PayResultActivity.class).getStringExtra("flag"));
	}

	/** Job 3: a scanned merchant code opens the order; 20 yuan is under the no-password limit and pays. */
	@Test
	public void scanToPay() throws Exception {
		login();
		scan("https://qr.example/upqr/M0001");
		Intent order = nextStarted(PayDetailActivity.class);
		final PayDetailActivity d = Robolectric.buildActivity(PayDetailActivity.class, order).setup().get();
		waitFor(() -> field(d, "signCard") != null);
		((EditText) d.findViewById(R.id.et_amount)).setText("20.00");
		d.findViewById(R.id.btn_pay).performClick();
		waitFor(() -> field(d, "limitAmount") != null);
		d.findViewById(R.id.btn_pay).performClick();
		assertEquals("SUCCESS", nextStarted(PayResultActivity.class).getStringExtra("flag"));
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

	/** Job 7: the collection tab loads the accounts from PAY_SEARCH_ACCT_URL, one QR code each. */
	@Test
	public void collectionLoadsAccounts() throws Exception {
		MBApplication.getInstance().setScanTab(1);
		ScanningActivity a = Robolectric.buildActivity(ScanningActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		final SpdbQuickGatheringFragment f = (SpdbQuickGatheringFragment) a.getSupportFragmentManager()
				.findFragmentById(R.id.quickpay_container);
		waitFor(() -> f.loaded);
		assertEquals("900001", f.accountNumbers.get(0));
		assertEquals(1, f.qrBitmaps.length);
	}

	/** Job 8: the add-payee screen loads the receiving banks and, for a bank with branches, its sub-banks. */
	@Test
	public void addPayeeLoadsBanks() throws Exception {
		final QuickpassPayAddActivity a = Robolectric.buildActivity(QuickpassPayAddActivity.class).setup().get();
		waitFor(() -> a.bankNameList.size() == 3);
		a.bankQuery.querySubBanks("102100099996");
		waitFor(() -> a.bankNoList.size() == 2);
		assertEquals("示例工商银行上海分行", ((BankRateData.BankInfo) a.bankQuery.bankRate.getBankInfos().get(0)).getBankName());
	}
}
