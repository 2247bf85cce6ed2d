package cn.com.raldato.mobilebank.per.activity.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.com.raldato.mobilebank.per.Jobs.rows;
import static cn.com.raldato.mobilebank.per.Jobs.text;
import static cn.com.raldato.mobilebank.per.Jobs.waitForRow;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.net.ServerSocket;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.raldato.mobilebank.per.Jobs;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.WebMapActivity;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.util.LocationHolder;
import stubserver.StubServer;

/** The old merchant, hospital and coupon screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MerchantJobsTest {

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
	}

	/** Nearby instalment merchants with their address. */
	@Test
	public void merchantListShowsMerchants() throws Exception {
		Activity activity = Jobs.start(new Intent(ACTION + "merchant.nearby.list"));
		ListView list = (ListView) activity.findViewById(R.id.merchant_nearby_listview);
		View row = waitForRow(list);
		assertEquals("悦享百货南京路店", text(row, R.id.title));
		assertEquals("上海市南京东路200号", text(row, R.id.address));
		assertEquals(2, rows(list));
	}

	/** With 3 km chosen, the merchant 3.7 km away is left out. */
	@Test
	public void merchantListKeepsToChosenRange() throws Exception {
		Activity activity = Jobs.start(new Intent(ACTION + "merchant.nearby.list"));
		ListView list = (ListView) activity.findViewById(R.id.merchant_nearby_listview);
		waitForRow(list);
		((Spinner) activity.findViewById(R.id.merchant_nearby_list_range_spinner)).setSelection(1);
		Jobs.waitFor(() -> rows(list) == 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("悦享百货南京路店", text(row, R.id.title));
		assertEquals("1.4km", text(row, R.id.distance));
	}

	/** A tapped merchant shows its offer, phone and address, and its place on the map. */
	@Test
	public void merchantDetailShowsMerchant() throws Exception {
		Activity activity = Jobs.start(new Intent(ACTION + "merchant.nearby.list"));
		ListView list = (ListView) activity.findViewById(R.id.merchant_nearby_listview);
		list.performItemClick(waitForRow(list), 0, 0);
		Activity detail = Jobs.start(shadowOf(activity).getNextStartedActivity());
		assertEquals("悦享百货南京路店", text(detail.getWindow().getDecorView(), R.id.BUSINESS_NAME));
		assertEquals("分期免手续费(3期0利率)", text(detail.getWindow().getDecorView(), R.id.ACTIVITY));
		assertEquals("021-63000001", text(detail.getWindow().getDecorView(), R.id.merchantPhone));
		detail.findViewById(R.id.mapImage).performClick();
		assertTrue(shadowOf(detail).getNextStartedActivity().getDataString().contains("location=31.239,121.484"));
	}

	/** The merchant map is up while a slow server still answers its search; a search then puts the merchants on the map. */
	@Test
	public void merchantMapShownWhileSearching() throws Exception {
		String server = AppConfig.appServerUrl;
		Activity activity;
		try (ServerSocket slow = new ServerSocket(0)) { // takes the request and answers nothing until closed
			AppConfig.appServerUrl = "http://127.0.0.1:" + slow.getLocalPort() + "/cmnet/";
			activity = Jobs.start(new Intent(ACTION + "merchant.nearby.map"));
			assertNull(ShadowToast.getTextOfLatestToast());
		}
		Jobs.waitFor(() -> ShadowToast.showedToast("无相关数据"));
		AppConfig.appServerUrl = server;
		activity.findViewById(R.id.mapSearch).performClick();
		Jobs.waitFor(() -> WebMapActivity.mapParams.contains("悦享百货南京路店"));
	}

	/** The nearby hospitals; a tapped one shows its service and phone. */
	@Test
	public void medicineListOpensDetail() throws Exception {
		Activity activity = Jobs.start(new Intent(ACTION + "medicine.nearby.list").putExtra("CheckLoaction", true));
		ListView list = (ListView) activity.findViewById(R.id.merchant_nearby_listview);
		View row = waitForRow(list);
		assertEquals("样例市第一人民医院", text(row, R.id.title));
		assertTrue(text(row, R.id.distance).matches("距离:\\d+米"));
		// the range spinner's first choice reloads the list: tap once the reloaded rows are in
		Jobs.waitFor(() -> !((List) Jobs.field(activity, "dataList")).isEmpty());
		list.performItemClick(row, 0, 0);
		Activity detail = Jobs.start(shadowOf(activity).getNextStartedActivity());
		assertEquals("预约挂号", text(detail.getWindow().getDecorView(), R.id.REWARD_DETAIL));
		assertNotNull(Jobs.find(detail.findViewById(R.id.merchantPhone), "021-63240090"));
	}

	/** The hospital search lists the hospitals of the chosen city and district. */
	@Test
	public void medicineSearchFindsHospital() throws Exception {
		Activity activity = Jobs.start(new Intent(ACTION + "medicine.search"));
		activity.findViewById(R.id.city_select_button).performClick();
		Spinner city = (Spinner) activity.findViewById(R.id.citySpinner);
		Spinner district = (Spinner) activity.findViewById(R.id.quxianSpinner);
		Jobs.waitFor(() -> ((ArrayAdapter) city.getAdapter()).getPosition("上海") >= 0);
		city.setSelection(((ArrayAdapter) city.getAdapter()).getPosition("上海"));
		Jobs.waitFor(() -> ((ArrayAdapter) district.getAdapter()).getPosition("虹口区") >= 0);
		district.setSelection(((ArrayAdapter) district.getAdapter()).getPosition("虹口区"));
		activity.findViewById(R.id.searchButton).performClick();
		ListView list = (ListView) Jobs.start(shadowOf(activity).getNextStartedActivity()).findViewById(R.id.merchant_nearby_listview);
		assertEquals("样例市第一人民医院", text(waitForRow(list), R.id.title));
		assertEquals(1, rows(list));
	}

	/** Nearby coupons show the shop of each coupon. */
	@Test
	public void couponListShowsCoupons() throws Exception {
		Activity activity = Jobs.start(new Intent(ACTION + "coupons.nearby.list"));
		ListView list = (ListView) activity.findViewById(R.id.merchant_nearby_listview);
		View row = waitForRow(list);
		assertEquals("小笼包老店", text(row, R.id.saleInfo));
		assertEquals(2, rows(list));
	}

	/** The coupon search lists the coupons of the city chosen from the server's city list. */
	@Test
	public void couponSearchFindsCoupon() throws Exception {
		Activity activity = Jobs.start(new Intent(ACTION + "coupons.search"));
		Spinner city = (Spinner) activity.findViewById(R.id.citySpinner);
		Jobs.waitFor(() -> ((ArrayAdapter) city.getAdapter()).getPosition("上海") >= 0);
		city.setSelection(((ArrayAdapter) city.getAdapter()).getPosition("上海"));
		activity.findViewById(R.id.searchButton).performClick();
		ListView list = (ListView) Jobs.start(shadowOf(activity).getNextStartedActivity()).findViewById(R.id.merchant_nearby_listview);
		assertEquals("小笼包老店", text(waitForRow(list), R.id.saleInfo));
		assertEquals(2, rows(list));
	}

	/** A tapped coupon shows its offer; using it shows the barcode and the shop (act063). */
	@Test
	public void couponDetailShowsBarcode() throws Exception {
		Activity activity = Jobs.start(new Intent(ACTION + "coupons.nearby.list"));
		ListView list = (ListView) activity.findViewById(R.id.merchant_nearby_listview);
		list.performItemClick(waitForRow(list), 0, 0);
		Activity detail = Jobs.start(shadowOf(activity).getNextStartedActivity());
		assertEquals("凭券立减10元", text(detail.getWindow().getDecorView(), R.id.COUPONS_SALEINFO));
		detail.findViewById(R.id.use_coupons_button).performClick();
		Activity barcode = Jobs.start(shadowOf(detail).getNextStartedActivity());
		ViewGroup code = (ViewGroup) barcode.findViewById(R.id.hiden1);
		Jobs.waitFor(() -> code.getChildCount() > 0);
		assertNotNull(((ImageView) code.getChildAt(0)).getDrawable());
		assertNotNull(Jobs.find(barcode.findViewById(R.id.hiden2), "小笼包老店\n凭券立减10元"));
	}
}
