package cn.com.raldato.mobilebank.per.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.com.raldato.mobilebank.per.Jobs.rows;
import static cn.com.raldato.mobilebank.per.Jobs.text;
import static cn.com.raldato.mobilebank.per.Jobs.waitForRow;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;

import cn.com.raldato.mobilebank.per.Jobs;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.contactus.ContactUsActivity;
import cn.com.raldato.mobilebank.per.activity.quickpass.pay.QuickpassPayAddComfrimActivity;
import cn.com.raldato.mobilebank.per.activity.salesinfo.FavoriteActivity;
import cn.com.raldato.mobilebank.per.activity.salesinfo.SalesInfoBaseActivity;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.data.model.InfoItem;
import cn.com.raldato.mobilebank.per.session.SessionManager;
import cn.com.raldato.mobilebank.per.session.UserSession;
import cn.com.raldato.mobilebank.per.storage.favorite.FavoriteAnnouncementStore;
import cn.com.raldato.mobilebank.per.util.AesCipher;
import cn.com.raldato.mobilebank.per.util.GalleryFlow;
import cn.com.raldato.mobilebank.per.util.LocationHolder;
import cn.com.raldato.mobilebank.per.util.Md5Util;
import stubserver.StubServer;

/** The old-generation branch, merchant, coupon, quick-pass and sales-info screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { Jobs.LayoutTabHost.class, Jobs.WidgetTabHost.class })
public class OldScreensJobsTest {

	private static final String ACTION = "cn.com.raldato.mobilebank.per.action.";

	@Before
	public void startServer() throws Exception {
		Jobs.serve();
		Jobs.standInShanghai();
	}

	@After
	public void stopServer() {
		StubServer.stop();
		LocationHolder.location = null;
		SessionManager.getInstance().clearSession();
	}

	/** Nearby branches, nearest first, each once, with their distance. */
	@Test
	public void nodeListShowsNearbyBranches() throws Exception {
		Activity activity = nodeList();
		ListView list = (ListView) activity.findViewById(R.id.merchant_nearby_listview);
		View row = waitForRow(list);
		assertEquals("样例银行上海南京东路支行", text(row, R.id.node_bankname_textview));
		assertEquals("上海市南京东路100号", text(row, R.id.node_address_textview));
		assertTrue(text(row, R.id.node_distance_textview).endsWith("km"));
		// each branch once, also after the type spinner's first selection
		Thread.sleep(500);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(8, rows(list));
	}

	/** With 1 km chosen, only the two branches within 1 km are listed. */
	@Test
	public void nodeListKeepsToChosenRange() throws Exception {
		Activity activity = nodeList();
		ListView list = (ListView) activity.findViewById(R.id.merchant_nearby_listview);
		waitForRow(list);
		((Spinner) activity.findViewById(R.id.merchant_nearby_list_range_spinner)).setSelection(2);
		Jobs.waitFor(() -> rows(list) == 2);
		assertEquals("样例银行上海淮海中路支行", text(list.getAdapter().getView(1, null, list), R.id.node_bankname_textview));
	}

	/** A branch search by province, city, type and name. */
	@Test
	public void nodeSearchListFindsBranch() throws Exception {
		Activity nodes = nodeList();
		nodes.findViewById(R.id.title_left_btn).performClick();
		Activity search = next(nodes);
		Jobs.waitFor(() -> "上海".equals(((Spinner) search.findViewById(R.id.citySpinner)).getSelectedItem()));
		assertEquals("上海市", ((Spinner) search.findViewById(R.id.shengshiSpinner)).getSelectedItem());
		((EditText) search.findViewById(R.id.branchNameSearch)).setText("南京");
		search.findViewById(R.id.searchButton).performClick();
		Activity activity = next(search);
		ListView list = (ListView) activity.findViewById(R.id.merchant_nearby_listview);
		View row = waitForRow(list);
		assertEquals("样例银行上海南京东路支行", text(row, R.id.node_bankname_textview));
		assertEquals(1, rows(list));
	}

	/** The logged-in user's accounts; choosing one goes on to the confirm screen. */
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

	/** Sales news are listed; a tapped one opens its detail. */
	@Test
	public void salesInfoListOpensDetail() throws Exception {
		Activity activity = tab(Robolectric.buildActivity(SalesInfoBaseActivity.class, new Intent().putExtra("tag", "sales_news")).setup().get(), "sales_news");
		ListView list = (ListView) activity.findViewById(R.id.lifeservice_today_recommended_listview);
		View row = waitForRow(list);
		assertEquals("餐饮满100减20", text(row, R.id.lifeservice_todayrecommend_listview_item_subtitle));
		assertEquals("2024-03-02", text(row, R.id.lifeservice_todayrecommend_listview_item_title));
		list.performItemClick(row, 0, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ACTION + "salesinfodetail", next.getAction());
		assertEquals("S001", next.getStringExtra(InfoDetailBaseActivity.messageIdKey));
	}

	/** The exclusive offers list. */
	@Test
	public void exclusiveSalesInfoListShowsOffers() throws Exception {
		Activity activity = Robolectric.buildActivity(cn.com.raldato.mobilebank.per.activity.productinfo.ExclusiveSalesInfoListActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.lifeservice_today_recommended_listview);
		View row = waitForRow(list);
		assertEquals("约惠周三 超市满减", text(row, R.id.lifeservice_todayrecommend_listview_item_title));
		assertEquals("2024-03-08", text(row, R.id.lifeservice_todayrecommend_listview_item_subtitle));
		assertEquals(1, rows(list));
	}

	/** With no announcements the server's message is shown. */
	@Test
	public void emptyAnnouncementListShowsMessage() throws Exception {
		StubServer.data().getAsJsonObject("lists").remove("act009");
		Activity activity = tab(Robolectric.buildActivity(SalesInfoBaseActivity.class, new Intent().putExtra("tag", "newest_announcements")).setup().get(),
				"newest_announcements");
		ListView list = (ListView) activity.findViewById(R.id.lifeservice_today_recommended_listview);
		Jobs.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
		assertEquals(0, rows(list));
	}

	/** An account added through the add and confirm screens is one more QR card on the collection screen. */
	@Test
	public void quickpassAddedAccountShowsInCollection() throws Exception {
		Activity fee = tab(start(new Intent(ACTION + "quickpass.pay").putExtra("tag", "quickpass_pay")), "quickpass_pay");
		assertEquals(1, ((GalleryFlow) fee.findViewById(R.id.gallery)).getAdapter().getCount());
		fee.findViewById(R.id.title_right_btn).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		final Activity form = next(fee);
		Jobs.waitFor(() -> "示例银行".equals(((TextView) form.findViewById(R.id.preBank)).getText().toString()));
		((EditText) form.findViewById(R.id.accNo)).setText("6222021234567890");
		((EditText) form.findViewById(R.id.accName)).setText("李四");
		((EditText) form.findViewById(R.id.mobileNo)).setText("13900000002");
		form.findViewById(R.id.save_acct).performClick();
		Activity confirm = next(form);
		assertEquals("6222 0212 3456 7890", text(confirm.getWindow().getDecorView(), R.id.accNo2));
		assertEquals("借记卡", text(confirm.getWindow().getDecorView(), R.id.accType2));
		confirm.findViewById(R.id.save_comfrim_acct).performClick();
		Jobs.waitFor(() -> "新增收款账户成功".equals(ShadowToast.getTextOfLatestToast()));
		fee = tab(start(new Intent(ACTION + "quickpass.pay").putExtra("tag", "quickpass_pay")), "quickpass_pay");
		assertEquals(2, ((GalleryFlow) fee.findViewById(R.id.gallery)).getAdapter().getCount());
	}

	/** The pay screen reads a collection code from a picture picked in the album and opens the transfer to its payee. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void quickpassPayReadsCodeFromAlbum() throws Exception {
		Activity pay = tab(start(new Intent(ACTION + "quickpass.pay").putExtra("tag", "quickpass_payfee")), "quickpass_payfee");
		pay.findViewById(R.id.pay_readphoto).performClick();
		Intent pick = shadowOf(pay).getNextStartedActivityForResult().intent;
		Thread lookup = Jobs.requestThread("action=act073", () -> {
			shadowOf(pay).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Jobs.picture(AesCipher.encrypt("900001"))));
			Jobs.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null && shadowOf(pay).peekNextStartedActivity().hasExtra("webUrl"));
			return null;
		});
		assertTrue("the lookup runs off the main thread", lookup != null && lookup != Looper.getMainLooper().getThread());
		String webUrl = shadowOf(pay).getNextStartedActivity().getStringExtra("webUrl");
		assertTrue(webUrl, webUrl.contains("PayeeAcctNo=6225000000000001&PayeeName=%E5%BC%A0%E4%B8%89"));
	}

	/** A saved sales news item is listed under its kind in the favourites, and 删除 removes it. */
	@Test
	public void favouritesListSavedSalesInfo() throws Exception {
		InfoItem item = new InfoItem();
		item.setMessageId("S002");
		item.setTitle("周末观影半价");
		item.setDate("2024-03-06");
		new FavoriteAnnouncementStore(RuntimeEnvironment.getApplication()).add(item);
		Activity folder = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
		ListView kinds = (ListView) folder.findViewById(R.id.ListView01);
		assertEquals("优惠资讯", text(kinds.getAdapter().getView(1, null, kinds), R.id.title_textview));
		kinds.performItemClick(null, 1, 1);
		Activity list = next(folder);
		ListView rows = (ListView) list.findViewById(R.id.lifeservice_today_recommended_listview);
		View row = waitForRow(rows);
		assertEquals("周末观影半价", text(row, R.id.lifeservice_todayrecommend_listview_item_subtitle));
		assertEquals(1, rows(rows));
		// 删除 in the long-press dialog takes the item out of the favourites and off the list
		rows.getOnItemLongClickListener().onItemLongClick(rows, row, 0, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Jobs.waitFor(() -> rows(rows) == 0);
		assertTrue(new FavoriteAnnouncementStore(list).getAll().isEmpty());
	}

	/** The function introduction shows the page shipped with the app. */
	@Test
	public void productIntroductionShowsPage() throws Exception {
		Activity activity = tab(start(new Intent(ACTION + "productbase").putExtra("tag", "tab_jchd")), "tab_gnjs");
		View root = activity.findViewById(R.id.contentlayout);
		assertTrue(Jobs.find(root, "功能介绍") != null);
		WebView web = webView(root);
		assertEquals("file:///android_asset/prod/demo.html", shadowOf(web).getLastLoadedUrl());
		try (InputStream in = activity.getAssets().open("prod/demo.html")) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<title>功能介绍</title>"));
		}
	}

	/** One year's fixed deposit at the server's rate gives principal plus simple interest. */
	@Test
	public void depositCalculatorComputesInterest() throws Exception {
		Activity activity = tab(start(new Intent("cn.com.raldato.mobilebank.per.activity.finance.assistant.tab").putExtra("tag", "finance_save")), "finance_save");
		Jobs.waitFor(() -> activity.getSharedPreferences(AppConfig.PREFS_NAME, Context.MODE_PRIVATE).contains("FINANCE_SAVE_XML"));
		activity.findViewById(R.id.depositTypeSpinner).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("一年", text(activity.getWindow().getDecorView(), R.id.saveSpinner));
		assertEquals("1.50", text(activity.getWindow().getDecorView(), R.id.nianLL));
		((EditText) activity.findViewById(R.id.chuQiJE)).setText("10000");
		activity.findViewById(R.id.startCountBtn).performClick();
		// 10000 x (1 + 1.50% x 12 / 12)
		assertEquals("10,150.00", text(activity.getWindow().getDecorView(), R.id.benXiZE));
	}

	/** Contact us leads to the banking appointment, which the server records. */
	@Test
	public void contactUsBankingAppointmentIsSent() throws Exception {
		Activity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
		contact.findViewById(R.id.bankingButton).performClick();
		Activity banking = next(contact);
		((EditText) banking.findViewById(R.id.bankingYourNameEditText)).setText("王五");
		((EditText) banking.findViewById(R.id.bankingContactTelEditText)).setText("13700000003");
		banking.findViewById(R.id.title_right_btn).performClick();
		Jobs.waitFor(() -> "预约提交成功".equals(ShadowToast.getTextOfLatestToast()));
		JsonObject sent = StubServer.data().getAsJsonArray("bankings").get(0).getAsJsonObject();
		assertEquals("王五", sent.get("custName").getAsString());
		assertEquals("13700000003", sent.get("phone").getAsString());
	}

	/** Starts the screen that the manifest registers for the action. */
	private static Activity start(String action) throws Exception {
		return Jobs.start(new Intent(action));
	}

	private static Activity start(Intent intent) throws Exception {
		return Jobs.start(intent);
	}

	/** Starts the screen of the tab host's tab. */
	private static Activity tab(Activity host, String tag) throws Exception {
		return Jobs.start(shadowOf(shadowOf(((TabActivity) host).getTabHost()).getSpecByTag(tag)).getContentAsIntent());
	}

	/** The nearby branches as the old home's 网点排队 card opens them: its map tab, then the list icon. */
	private static Activity nodeList() throws Exception {
		Activity map = tab(start(new Intent(ACTION + "node").putExtra("tag", "node_nearby")), "node_nearby");
		map.findViewById(R.id.search_node).performClick();
		return next(map);
	}

	/** Builds the screen that the activity started last. */
	private static Activity next(Activity from) throws Exception {
		Jobs.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		return Jobs.start(shadowOf(from).getNextStartedActivity());
	}

	private static WebView webView(View v) {
		if (v instanceof WebView) {
			return (WebView) v;
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				WebView w = webView(((android.view.ViewGroup) v).getChildAt(i));
				if (w != null) {
					return w;
				}
			}
		}
		return null;
	}

	/** The image-clip screen shows a picture given by path; 保存 saves the part in its square frame to Downloads and returns its path. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void clipSavesFramedPart() throws Exception {
		Bitmap photo = Bitmap.createBitmap(800, 1000, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.BLUE);
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();
		ClipActivity clip = Robolectric.buildActivity(ClipActivity.class, new Intent().putExtra("path", file.getPath())).setup().visible().get();
		View frame = clip.findViewById(R.id.id_clipImageLayout);
		int side = Math.min(frame.getWidth(), frame.getHeight()) - 2 * (int) (20 * frame.getResources().getDisplayMetrics().density);
		clip.findViewById(R.id.id_action_clip).performClick();
		Jobs.waitFor(() -> clip.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
		Bitmap saved = BitmapFactory.decodeFile(shadowOf(clip).getResultIntent().getStringExtra("path"));
		assertEquals(side, saved.getWidth());
		assertEquals(side, saved.getHeight());
		int middle = saved.getPixel(side / 2, side / 2);
		assertTrue(Color.blue(middle) > 200 && Color.red(middle) < 50);
	}

	/** A landscape photo keeps its shape on the clip screen: it fits within 400x500 and is not stretched. */
	@Test
	public void clipShowsLandscapePhotoUnstretched() throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wide.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(1000, 500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ClipActivity clip = Robolectric.buildActivity(ClipActivity.class, new Intent().putExtra("path", file.getPath())).setup().get();
		ImageView shown = (ImageView) ((ViewGroup) clip.findViewById(R.id.id_clipImageLayout)).getChildAt(0);
		Bitmap bitmap = ((BitmapDrawable) shown.getDrawable()).getBitmap();
		assertEquals(400, bitmap.getWidth());
		assertEquals(200, bitmap.getHeight());
	}

	/** A clip that cannot be written (a folder holds its name) reports no result and keeps the screen open. */
	@Test
	public void clipWriteFailureIsNoSuccess() throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(80, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
				Md5Util.md5Hex(UserSession.getInstance().getEmail() + "") + ".jpg").mkdirs();
		ClipActivity clip = Robolectric.buildActivity(ClipActivity.class, new Intent().putExtra("path", file.getPath())).setup().visible().get();
		clip.findViewById(R.id.id_action_clip).performClick();
		Thread.sleep(2000); // the save runs on its own thread
		assertFalse(clip.isFinishing());
	}
}
