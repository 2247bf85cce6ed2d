package cn.com.raldato.mobilebank.per.quickpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.com.raldato.mobilebank.per.Jobs.field;
import static cn.com.raldato.mobilebank.per.Jobs.login;
import static cn.com.raldato.mobilebank.per.Jobs.nextStarted;
import static cn.com.raldato.mobilebank.per.Jobs.waitFor;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import cn.com.raldato.mobilebank.per.Jobs;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.LoginActivity;
import cn.com.raldato.mobilebank.per.activity.PayDetailActivity;
import cn.com.raldato.mobilebank.per.activity.PayManageActivity;
import cn.com.raldato.mobilebank.per.activity.PayResultActivity;
import cn.com.raldato.mobilebank.per.activity.QRCodePayActivity;
import cn.com.raldato.mobilebank.per.activity.SNPayActivity;
import cn.com.raldato.mobilebank.per.activity.TransferAccDialog;
import cn.com.raldato.mobilebank.per.entitiy.event.Message;
import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.fragment.ScanCodeFragment;
import cn.com.raldato.mobilebank.per.xml.BankRateData;
import com.talviren.zbar.ScanningActivity;
import de.greenrobot.event.EventBus;
import stubserver.PayApi;
import stubserver.StubServer;

/** UnionPay code and scan payment, scan hub and QR collection (issue 7), against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {

	@Before
	public void startServer() throws Exception {
		Jobs.serve();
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
		// lay the spinner out before and after the pick, so that other tests' threads moving the clock can't lay it out twice
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		a.bankUnionSpinner.setSelection(1); // 102100099996, a bank with branches
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		waitFor(() -> a.bankNoList.size() == 2);
		assertEquals("示例工商银行上海分行", ((BankRateData.BankInfo) a.bankQuery.bankRate.getBankInfos().get(0)).getBankName());
	}

	/** Job 4: the token pay code; the till charges 500 yuan, over the no-password limit, so the password dialog asks and the result shows success. */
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

	/** Takes the messages the password dialog posts on EventBus. */
	public static class Sink {
		public final java.util.List<Message> got = new java.util.ArrayList<>();

		public void onEventMainThread(Message m) {
			got.add(m);
		}
	}

	/** Job 5: the transaction password dialog encrypts the typed PIN under the server's key and hands it on (event 2007), then closes. */
	@Test
	public void passwordDialogHandsOnEncryptedPin() throws Exception {
		Sink sink = new Sink();
		EventBus.getDefault().register(sink);
		try {
			final TransferAccDialog d = Robolectric.buildActivity(TransferAccDialog.class, new Intent().putExtra("json",
					"{\"transType\":\"qrPay\",\"transAmount\":\"500.00\",\"transDescribe\":\"付款\"}")).setup().get();
			assertEquals("500.00", ((android.widget.TextView) d.findViewById(R.id.transfer_amount)).getText().toString());
			((EditText) d.findViewById(R.id.transfer_Pwd)).setText("147258");
			d.findViewById(R.id.transfer_acct).performClick();
			waitFor(() -> d.isFinishing());
			assertEquals(2007, sink.got.get(0).getType());
			String pin = (String) sink.got.get(0).getObject();
			assertTrue(pin.length() > 100 && !pin.contains("147258"));
		} finally {
			EventBus.getDefault().unregister(sink);
		}
	}

	/** Job 6: the scan hub reads a collection code from a picture picked in the album and finds the payee; not logged in, it asks to log in and carries the payee on. */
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
