/*
 * Supplies the coupon-specific hooks of InfoListBaseActivity for a paged list of nearby coupons.
 * getRequestUrl builds the query from the stored location, businessType and searchRange;
 * createLoader supplies CouponListLoader. fillListData turns the newest CouponPage into row maps
 * whose keys match getListViewIds position by position, and hasMorePages compares that page's
 * counters. onItemClick2 maps a flat row index back across all loaded pages and opens the detail
 * screen with the item's fields as extras.
 */
package cn.com.raldato.mobilebank.per.activity.merchant;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.InfoListBaseActivity;
import cn.com.raldato.mobilebank.per.activity.Main;
import cn.com.raldato.mobilebank.per.common.DeviceUtil;
import cn.com.raldato.mobilebank.per.common.ImageLoader;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.data.CouponListLoader;
import cn.com.raldato.mobilebank.per.data.InfoDataSource;
import cn.com.raldato.mobilebank.per.data.model.CouponItem;
import cn.com.raldato.mobilebank.per.data.model.CouponPage;
import cn.com.raldato.mobilebank.per.util.LocationHolder;
import cn.com.raldato.mobilebank.per.views.TitleBarView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 附近优惠
 * */
public class CouponsNearbyListActivity extends InfoListBaseActivity {
	public TitleBarView titleBar;
	// 商户类型
	public int businessType = 0;
	// 检索范围 默认3km
	public int searchRange = 3000;

	// true-附近优惠-判断是否优惠查找
	private boolean nearby = false;

	protected void onCreate(Bundle savedInstanceState) {
		// The extras are read before super.onCreate, so businessType is already set when the base
		// class starts.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			businessType = bundle.getInt("businessType");
			nearby = bundle.getBoolean("nearby");
		}

		super.onCreate(savedInstanceState);
		Main.activities.add(this);

		// 设置title
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.title_bar_layout);

		titleBar = new TitleBarView(this);
		linearLayout.addView(titleBar.getView());
		titleBar.setLeftText(null);
		titleBar.setRightButton(R.drawable.refresh, null);
		titleBar.setRightClickListener(new RefreshListener(this));
		// activity and tag are inherited fields that the base class and fillListData use.
		activity = this;
		titleBar.setTitle("搜索优惠");
		tag = "activity.merchant.CouponsNearbyListActivity";
		Spinner spinnerRange = (Spinner) this
				.findViewById(R.id.coupons_nearby_list_range_spinner);
		spinnerRange.setPrompt("请选择距离范围");

		ArrayAdapter<CharSequence> adapterRange = ArrayAdapter
				.createFromResource(this, R.array.coupons_nearby_range,
						android.R.layout.simple_spinner_item);
		adapterRange
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerRange.setAdapter(adapterRange);
		// The range spinner starts at position 1 of the coupons_nearby_range array.
		spinnerRange.setSelection(1);
		spinnerRange
				.setOnItemSelectedListener(new RangeSelectListener(this));

		// 商户类型
		Spinner spinner1 = (Spinner) this
				.findViewById(R.id.coupons_nearby_list_order_spinner);
		spinner1.setPrompt("请选择商户类型");

		ArrayAdapter<CharSequence> adapter1 = ArrayAdapter
				.createFromResource(this, R.array.coupons_order,
						android.R.layout.simple_spinner_item);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner1.setAdapter(adapter1);
		spinner1.setSelection(0);
		spinner1.setOnItemSelectedListener(new OrderSelectListener(this));

		if (bundle != null) {
			// The spinner position doubles as the business type code. CouponsSearchActivity sends
			// the position of the same coupons_order array, so position 2 there selects row 2
			// here.
			spinner1.setSelection(businessType);
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cn.com.raldato.mobilebank.per.activity.InfoListBaseActivity#
	 * getRequestUrl() 构造URL地址
	 */
	@Override
	public String getRequestUrl() {
		// 获取经度
		String longitude = "0";

		String latitude = "0";
		// Without a stored location, both coordinates are sent as "0".
		Location location = LocationHolder.location;
		if (location != null) {
			longitude = String.valueOf(location.getLongitude());
			latitude = String.valueOf(location.getLatitude());
		}
		// 经度纬度及商户类型
		String businessTypeString = "";
		// For example, businessType 3 gives "3", and 0 gives "".
		if (businessType != 0) {
			businessTypeString = String.valueOf(businessType);
		}
		Log.i("businessType", "businessType" + businessTypeString);

		String URL = UrlConfig.getUrl("COUPONS_LIST_URL");

		// 设置需要传递的参数
		URL = URL.replace("@mobileMac", DeviceUtil.getMobileMac(this));
		URL = URL.replace("@businessType",
				businessTypeString);
		// posY takes latitude and posX takes longitude; the detail screen reads POSX and POSY in
		// the same way.
		URL = URL.replace("@posY", latitude);

		URL = URL.replace("@posX", longitude);
		// 搜索优惠默认搜索范围-3000M
		URL = URL.replace("@range", String.valueOf(searchRange));
		return URL;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cn.com.raldato.mobilebank.per.activity.InfoListBaseActivity#
	 * onItemClick2(int)
	 */
	@Override
	public final void onItemClick2(int index) {
		// Converts the 0-based row to a 1-based count and walks the pages, adding up their sizes
		// in pos. With two pages of 10, row 12 becomes 13. It fails 13 <= 10, so pos becomes 10,
		// then passes 13 <= 20 and takes get(13 - 10 - 1), the third item of the second page.
		index = index + 1;
		int pos = 0;
		CouponItem item = null;
		for (final Object o : pages) {
			if (index <= ((CouponPage) o).getItems().size() + pos) {
				item = (CouponItem) ((CouponPage) o).getItems().get(index - pos - 1);
				break;
			}
			pos = ((CouponPage) o).getItems().size() + pos;
		}

		Intent intent = new Intent(activity, CouponsNearbyDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("COUPONID", item.getCouponId());
		bundle.putString("SHOPNAME", item.getShopName());
		bundle.putString("ADDRESS", item.getAddress());
		bundle.putString("SALEINFO", item.getSaleInfo());
		bundle.putString("CITYNAME", item.getCityName());
		bundle.putString("SALERULE", item.getSaleRule());
		bundle.putString("POSX", item.getPosX());
		bundle.putString("POSY", item.getPosY());
		bundle.putString("DISTANCE", item.getDistance());
		bundle.putString("IMGURL", item.getImgUrl());
		bundle.putString("PHONE", item.getPhone());
		bundle.putString("PERIOD", item.getPeriod());
		bundle.putString("COUPONTYPE", item.getCouponType());
		bundle.putString("HIGHIMGURL", item.getHighImgUrl());
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * The raw reply is not used here; rows come from pages in fillListData.
	 */
	@Override
	public final void onLoadFinished(String xml) {

	}

	/**
	 * 添加数据到list中
	 * */
	@Override
	public final void fillListData() {
		// Only the last page is added, so each call appends the rows of the newest page. Calling
		// it twice for the same page would duplicate those rows.
		if (pages != null && pages.size() > 0) {
			CouponPage curPage = (CouponPage) pages.get(pages.size() - 1);
			ImageLoader.init();
			for (final CouponItem item : (List<CouponItem>) curPage.getItems()) {
				Map<String, Object> map = new HashMap<String, Object>();
				// Type "2", the same type that gets the use-coupon button on the detail screen,
				// shows the coupon_show1 badge; every other type shows coupon_show.
				if (item.getCouponType().equalsIgnoreCase("2")) {
					map.put("couponshow",
							BitmapFactory.decodeResource(activity
									.getResources(), R.drawable.coupon_show1));
				} else {
					map.put("couponshow",
							BitmapFactory.decodeResource(activity
									.getResources(), R.drawable.coupon_show));
				}
				// The "saleInfo" key holds the shop name, not the sale text.
				map.put("saleInfo", item.getShopName());
				try {
					String imgPath = item.getImgUrl();
					Bitmap cBitmap = ImageLoader
							.loadBitmap(activity, imgPath);
					// A null bitmap falls back to the "none" drawable. An exception instead leaves
					// the row without an "img" entry.
					if (cBitmap == null) {
						map.put("img", BitmapFactory.decodeResource(activity
								.getResources(), R.drawable.none));
					} else {
						map.put("img", cBitmap);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				dataList.add(map);
			}
		}
	}

	/**
	 * 定义存放数据到list的key数组
	 * */
	@Override
	public final String[] getListKeys() {
		// The order must match getListViewIds: img goes to image, saleInfo to saleInfo, and
		// couponshow to coupon_show.
		return new String[] { "img", "saleInfo", "couponshow" };
	}

	/**
	 * 定义填充的view的id数组
	 * */
	@Override
	public final int[] getListViewIds() {
		return new int[] { R.id.image, R.id.saleInfo, R.id.coupon_show };
	}

	/**
	 * 布局文件的id
	 * */
	@Override
	public final int getItemLayout() {
		return R.layout.coupons_nearby_searchlist_item;
	}

	/**
	 * 列表布局id
	 * */
	@Override
	public final int getListViewId() {
		return R.id.merchant_nearby_listview;
	}

	/**
	 * 加载文件时界面显示的文字
	 * */
	@Override
	public final String getLoadingText() {
		String loadText = (String) getResources().getText(
				R.string.couponsinfo_list_loading);
		return loadText;
	}

	/**
	 * 列表查询页面
	 * */
	@Override
	public int getLayoutId() {
		return R.layout.coupons_nearby_list;
	}

	/**
	 * 添加解析方法
	 * */
	@Override
	public final InfoDataSource createLoader() {
		return new CouponListLoader();
	}

	/**
	 * 检测是否还有数据
	 * */
	@Override
	public final Boolean hasMorePages() {
		// This uses only the newest page: page 2 of 3 gives true, 3 of 3 gives false, and no pages
		// yet gives false.
		Boolean more = false;
		if (pages != null && pages.size() > 0) {
			CouponPage page = (CouponPage) pages.get(pages.size() - 1);
			more = page.getCurrentPage() < page.getTotalPages();
		}
		return more;
	}

	@Override
	public final boolean isLocationEnabled() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			// The key spelling matches the extra CouponsBaseActivity sets; a missing key means
			// false.
			return bundle.getBoolean("CheckLoaction", false);
		}
		return false;
	}

}
