package cn.com.raldato.mobilebank.per.webkitjsimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import cn.com.raldato.mobilebank.per.ContactsActivity;
import cn.com.raldato.mobilebank.per.DownloadPDFActivity;
import cn.com.raldato.mobilebank.per.Jobs;
import cn.com.raldato.mobilebank.per.activity.CommonWebviewActivity;
import cn.com.raldato.mobilebank.per.activity.node.NodeMapActivity;
import cn.com.raldato.mobilebank.per.data.model.BranchInfo;
import cn.com.raldato.mobilebank.per.data.model.ListResult;
import stubserver.StubServer;

/** The old JS bridge (webkitjsimpl) on an old web page, as the page calls it. */
@RunWith(RobolectricTestRunner.class)
public class OldBridgeJobsTest {

	private Activity page;
	private SysClientJsImpl bridge;

	@Before
	public void openPage() throws Exception {
		String host = Jobs.serve();
		page = Jobs.start(new Intent("cn.com.raldato.mobilebank.per.action.commonwebview")
				.putExtra("webUrl", host + "cmnet/app/24/01_M.jsp").putExtra("title", "个人贷款"));
		bridge = SysClientJsImpl.getInstance();
	}

	@After
	public void stop() {
		StubServer.stop();
		NodeMapActivity.branchPages = null;
	}

	/** Job: the page opens the digit pad; each key hands the digits typed so far to the page's callback; 完成 hides it. */
	@Test
	public void digitPadTypesIntoPage() {
		assertSame(bridge, shadowOf(bridge.webView).getJavascriptInterface("SysClientJs"));
		bridge.showdigitpad("{\"callback\":\"setAmount\"}");
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(bridge.rootLayout, bridge.digitPadView.getParent());
		Jobs.find(bridge.digitPadView, "7").performClick();
		Jobs.find(bridge.digitPadView, "3").performClick();
		assertEquals("javascript:setAmount('73')", shadowOf(bridge.webView).getLastLoadedUrl());
		Jobs.find(bridge.digitPadView, "完成").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, bridge.digitPadView.getVisibility());
		bridge.showdigitpad("{\"callback\":\"setAmount\"}");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, bridge.digitPadView.getVisibility());
	}

	/** A partner page, and another site that a bank page links to, load without the native bridges; back on the bank page it has them again. */
	@Test
	public void bridgesOnlyOnBankPages() throws Exception {
		WebView web = bridge.webView;
		// the page's history as the web view keeps it: the bank page, then the site it links to
		shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://mall.example/");
		shadowOf(web).pushEntryToHistory("http://mall.example/");
		assertNull(shadowOf(web).getJavascriptInterface("SysClientJs"));
		((CommonWebviewActivity) page).onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertSame(bridge, shadowOf(web).getJavascriptInterface("SysClientJs"));
		Jobs.start(new Intent("cn.com.raldato.mobilebank.per.action.commonwebview").putExtra("webUrl", "http://mall.example").putExtra("title", "商城"));
		WebView partner = SysClientJsImpl.getInstance().webView;
		assertNull(shadowOf(partner).getJavascriptInterface("SysClientJs"));
		assertNull(shadowOf(partner).getJavascriptInterface("MsgJs"));
	}

	/** The phone's contacts (a stand-in contacts provider). */
	public static class Phones extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(projection);
			c.addRow(new Object[] { "张三", "138-0000-1111", 0L, 1L });
			c.addRow(new Object[] { "李四", "13900002222", 0L, 2L });
			return c;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** getPhoneNumber opens the contact list (sorted by name); the picked contact goes to the page's callback. */
	@Test
	public void contactPickedIntoPage() {
		Robolectric.setupContentProvider(Phones.class, "com.android.contacts");
		bridge.getPhoneNumber("setPhone");
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(ContactsActivity.class.getName(), next.getComponent().getClassName());
		ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class, next).setup().get();
		ListView list = contacts.getListView();
		list.performItemClick(null, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("javascript:setPhone(\"张三&13800001111\")", shadowOf(bridge.webView).getLastLoadedUrl());
	}

	/** A scanned code with a quote in it reaches the page's callback as the same text. */
	@Test
	public void scannedCodeWithQuoteReachesPage() {
		bridge.getBarcode("setCode");
		bridge.setBarcode("IT'S-0042");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("javascript:setCode(\"IT'S-0042\")", shadowOf(bridge.webView).getLastLoadedUrl());
	}

	/** A text message with a one-time code, while the page is open, is read but not put on the clipboard that other apps share. */
	@Test
	public void smsCodeStaysOffTheSharedClipboard() throws Exception {
		byte[] text = "您的验证码为852741，请勿泄露".getBytes("UTF-16BE");
		java.io.ByteArrayOutputStream pdu = new java.io.ByteArrayOutputStream();
		// SMS-DELIVER from 95588, UCS-2 text
		pdu.write(new byte[] { 0x00, 0x04, 0x05, (byte) 0x81, 0x59, (byte) 0x85, (byte) 0xF8, 0x00, 0x08,
				0x42, 0x50, 0x02, 0x21, 0x43, 0x00, 0x00, (byte) text.length });
		pdu.write(text);
		page.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
				.putExtra("pdus", new Object[] { pdu.toByteArray() }).putExtra("format", "3gpp"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("852741", cn.com.raldato.mobilebank.per.listener.SMSReceiver.verifyCode);
		assertFalse(((android.content.ClipboardManager) page.getSystemService(android.content.Context.CLIPBOARD_SERVICE)).hasPrimaryClip());
	}

	/** A branch marker on the map opens the details of that branch from the last loaded page. */
	@Test
	public void mapMarkerOpensItsBranch() {
		ListResult result = new ListResult();
		for (String[] b : new String[][] { { "001", "陆家嘴支行" }, { "002", "张江支行" } }) {
			BranchInfo info = new BranchInfo();
			info.setBranchNo(b[0]);
			info.setBranchName(b[1]);
			result.getItems().add(info);
		}
		NodeMapActivity.branchPages = new ArrayList();
		NodeMapActivity.branchPages.add(result);
		bridge.goNodeNearbyDetailActivity("{\"branchno\":\"002\",\"bank_type\":\"2\"}");
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals("cn.com.raldato.mobilebank.per.action.node.detail", next.getAction());
		assertEquals("002", next.getStringExtra("BranchNo"));
		assertEquals("张江支行", next.getStringExtra("BranchName"));
		assertEquals("2", next.getStringExtra("bankType"));
	}

	/** downloadPDF saves the file and opens it; without a storage card it says so. */
	@Test
	public void pdfDownloadedOrCardMissing() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		bridge.downloadPDF("/doc/rate.pdf");
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(DownloadPDFActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("rate.pdf", next.getStringExtra("pdfName"));
		File saved = new File(next.getStringExtra("pdfUrl"), "rate.pdf");
		assertEquals("%PDF-1.4\n% /doc/rate.pdf\n%%EOF\n", new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		bridge.downloadPDF("/doc/rate.pdf");
		assertEquals("请插入存储卡后再下载!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	/** A download that fails, called from the page's script thread, says so in a dialog on the screen. */
	@Test
	public void pdfFailureFromScriptThread() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		StubServer.stop();
		Thread script = new Thread(() -> bridge.downloadPDF("/doc/rate.pdf"));
		script.start();
		script.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("rate.pdf下载失败!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
