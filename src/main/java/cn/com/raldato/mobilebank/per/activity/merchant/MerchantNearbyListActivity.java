/*
 * Lists merchants near the last known device location, filtered by a business type and a search
 * radius that can arrive as intent extras and are shown in two spinners. onCreate copies the
 * extras into fields, builds the title bar and spinners, and preselects the spinners from those
 * fields. initAdapter empties pages and dataList, resets pageNo and calls loadData. fillListData
 * turns only the newest entry in pages into row maps for the list, and hasMorePages reads that
 * same entry. onItemClick3 maps a clicked row back to its merchant and opens the detail screen
 * with the merchant's fields as extras.
 */
package cn.com.raldato.mobilebank.per.activity.merchant;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.InfoListBaseActivity;
import cn.com.raldato.mobilebank.per.activity.ListViewBinder;
import cn.com.raldato.mobilebank.per.activity.Main;
import cn.com.raldato.mobilebank.per.common.DeviceUtil;
import cn.com.raldato.mobilebank.per.common.ImageLoader;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.data.InfoDataSource;
import cn.com.raldato.mobilebank.per.data.MerchantDataSource;
import cn.com.raldato.mobilebank.per.data.model.MerchantInfo;
import cn.com.raldato.mobilebank.per.data.model.MerchantPage;
import cn.com.raldato.mobilebank.per.util.DistanceFormatter;
import cn.com.raldato.mobilebank.per.util.LocationHolder;
import cn.com.raldato.mobilebank.per.views.TitleBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MerchantNearbyListActivity extends InfoListBaseActivity {

	Spinner businessTypeSpinner;

	Spinner rangeSpinner;

	/**
	 * Business type code sent with the request; 0 means no filter, and getRequestUrl then sends an
	 * empty value.
	 */
	public int businessType = 0;

	public int searchRange = 5000;

	/**
	 * When true, fillListData skips choosing a business-type icon for each row.
	 */
	public boolean nearbyOnly = false;

	private boolean tagged = false;

	@Override
	public final boolean shouldCheckLocation() {
		Bundle bundle = this.getIntent().getExtras();
		if(bundle != null) {
			return bundle.getBoolean("CheckLoaction", false);
		} else {
			return false;
		}
	}

	@Override
	public final String getLoadingText() {
		return (String) getResources().getText(R.string.merchant_list_loading);
	}

	@Override
	public final int getLayoutId() {
		return R.layout.merchant_nearby_list;
	}

	public TitleBarView titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Extras are copied before super.onCreate so the filter fields already hold the caller's
		// values when base setup runs. Bundle getters return 0 or false for absent keys, so extras
		// without "range" leave searchRange at 0, which matches no spinner position.
		Bundle bundle = this.getIntent().getExtras();
		if(bundle != null) {
			businessType = bundle.getInt("businessType");
			nearbyOnly = bundle.getBoolean("nearby");
			tagged = bundle.getBoolean("tag");
			searchRange = bundle.getInt("range");
		}
		super.onCreate(savedInstanceState);
		// Registers this screen in the shared Main.activities list.
		Main.activities.add(this);
		LinearLayout titleBarLayout = (LinearLayout) findViewById(R.id.title_bar_layout);
		titleBar = new TitleBarView(this);
		titleBarLayout.addView(titleBar.getView());
		titleBar.setLeftButton(R.drawable.titleleftbtn4word, "商户搜索");
		titleBar.setLeftClickListener(new LeftClickListener(this));
		titleBar.setRightButton(R.drawable.listtomap, null);
		titleBar.setRightClickListener(new MapClickListener(this));
		titleBar.setTitle(getResources().getString(
				R.string.merchant_list));
		logTag = "activity.merchant.MerchantNearbyListActivity";
		businessTypeSpinner = (Spinner) findViewById(R.id.merchant_nearby_list_businesstype_spinner);
		businessTypeSpinner.setPrompt("请选择商户类型");
		ArrayAdapter<CharSequence> businessTypeAdapter = ArrayAdapter
				.createFromResource(this, R.array.all_merchant_types,
						android.R.layout.simple_spinner_item);
		businessTypeAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		businessTypeSpinner.setAdapter(businessTypeAdapter);
		businessTypeSpinner
				.setOnItemSelectedListener(new BusinessTypeSelectedListener(
						this));
		rangeSpinner = (Spinner) findViewById(R.id.merchant_nearby_list_range_spinner);
		rangeSpinner.setPrompt("请选择距离范围");
		ArrayAdapter<CharSequence> rangeAdapter = ArrayAdapter
				.createFromResource(this, R.array.node_nearby_range,
						android.R.layout.simple_spinner_item);
		rangeAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		rangeSpinner.setAdapter(rangeAdapter);
		// Maps the radius to a spinner position: 3000 selects position 1. Any other value leaves
		// the spinner on its default entry.
		if(searchRange == 5000) {
			rangeSpinner.setSelection(0);
		} else if(searchRange == 3000) {
			rangeSpinner.setSelection(1);
		} else if(searchRange == 1000) {
			rangeSpinner.setSelection(2);
		}
		rangeSpinner.setOnItemSelectedListener(new DistanceSelectedListener(
				this));
		RelativeLayout btnLayout = (RelativeLayout) this
				.findViewById(R.id.businessTypeLayout);
		RelativeLayout distanceLayout = (RelativeLayout) this
				.findViewById(R.id.businessDistanceLayout);
		btnLayout.setOnClickListener(new BusinessTypeClickListener(this));
		distanceLayout.setOnClickListener(new DistanceClickListener(this));
		if(bundle != null) {
			// The spinner position is the business type code itself, so the order of the type
			// array must follow the codes.
			businessTypeSpinner.setSelection(businessType);
		}
	}

	@Override
	public final int getItemLayoutId() {
		return R.layout.merchant_listview_list_item;
	}

	@Override
	public final int getListViewId() {
		return R.id.merchant_nearby_listview;
	}

	@Override
	public final String[] getFromKeys() {
		// Keys pair by index with getToViewIds: "title" fills R.id.title, "shopaddr" R.id.address,
		// "img" R.id.image and "distance" R.id.distance.
		return new String[] { "title", "shopaddr", "img", "distance" };
	}

	@Override
	public final int[] getToViewIds() {
		return new int[] { R.id.title, R.id.address, R.id.image,
				R.id.distance };
	}

	@Override
	public final void initAdapter() {
		// Starts a fresh result set: pages, rows and page counter are cleared before loadData
		// fetches the first page.
		this.pages = new ArrayList<MerchantPage>();
		dataList = new ArrayList<Map<String, Object>>();
		adapter = new MerchantListAdapter(this, this.context, dataList,
				getFromKeys(), getToViewIds());
		((SimpleAdapter) adapter).setViewBinder(new ListViewBinder());
		this.pageNo = 0;
		// Captures the list's current scroll offset before the new load.
		this.scrollY = this.listView.getScrollY();
		loadData();
	}

	@Override
	public final void onItemClick3(int index) {
		int position = index + 1;
		MerchantInfo merchantInfo = null;
		int priSize = 0;
		for(Object page : this.pages) {
			MerchantPage infLst = (MerchantPage) page;
			// Converts the zero-based row to a one-based position and walks the pages, summing
			// their sizes. With pages of 10 and 10 items and index = 12, position is 13; the first
			// page is skipped (priSize becomes 10) and item 13 - 10 - 1 = 2 of the second page is
			// taken.
			if(position <= priSize + infLst.getItems().size()) {
				merchantInfo = (MerchantInfo) infLst.getItems().get(
						position - priSize - 1);
				break;
			} else {
				priSize = priSize + infLst.getItems().size();
			}
		}
		// 跳转至详细信息页面
		Intent intent = new Intent(
				"cn.com.raldato.mobilebank.per.action.merchant.nearby.detail");
		Bundle bundle = new Bundle();
		// Every merchant field travels as a string extra under an upper-case key; the coupon flag
		// is the only boolean.
		bundle.putString("BUSINESS_ID", merchantInfo.getBusinessId());
		bundle.putString("BUSINESS_NAME", merchantInfo.getBusinessName());
		bundle.putString("IMG_URL", merchantInfo.getImgUrl());
		bundle.putString("DETAIL", merchantInfo.getDetail());
		bundle.putString("REWARD_DETAIL", merchantInfo.getRewardDetail());
		bundle.putString("ACTIVITY", merchantInfo.getActivity());
		bundle.putString("PERIOD", merchantInfo.getPeriod());
		bundle.putString("FST_AREA", merchantInfo.getFstArea());
		bundle.putString("SEC_AREA", merchantInfo.getSecArea());
		bundle.putString("SHOP_NAME", merchantInfo.getShopName());
		bundle.putString("PHONE", merchantInfo.getPhone());
		bundle.putString("ADDRESS", merchantInfo.getAddress());
		bundle.putString("POS_X", merchantInfo.getPosX());
		bundle.putString("POS_Y", merchantInfo.getPosY());
		bundle.putString("DISTANCE", merchantInfo.getDistance());
		bundle.putString("CITYNAME", merchantInfo.getCityName());
		bundle.putBoolean("CouponFlag", merchantInfo.isCouponFlag());
		intent.putExtras(bundle);
		this.startActivity(intent);
	}

	@Override
	public final void fillListData() {
		// Only the last loaded page is converted and appended to dataList, so each call should
		// follow one page load; calling it twice for the same page appends the same rows again.
		if(this.pages != null && this.pages.size() > 0) {
			MerchantPage lastPage = (MerchantPage) this.pages
					.get(this.pages.size() - 1);
			List<MerchantInfo> infList = lastPage.getItems();
			ImageLoader.clearCache();
			for(MerchantInfo merchant : infList) {
				Map<String, Object> mp = new HashMap<String, Object>();
				// Strips the literal "()" from shop names, so "Cafe()" shows as "Cafe".
				mp.put("title", merchant.getShopName().replace("()", ""));
				try {
					// Distance arrives as a string and is divided by 1000 before formatting:
					// "1234" becomes 1.234 and is shown with a "km" suffix. A null or non-numeric
					// distance leaves the field empty.
					mp.put("distance", DistanceFormatter.format((new Double(
							merchant.getDistance().toString()).doubleValue() / 1000.0))
							+ "km");
				} catch(Exception e) {
					mp.put("distance", "");
				}
				if(!nearbyOnly) {
					int imageId = R.drawable.shop_default;
					if(merchant.getBusinessType() != null
							&& !"".equals(merchant.getBusinessType().trim())) {
						// Codes 1 to 8 each pick their own icon; any other code keeps
						// shop_default.
						switch (Integer.parseInt(merchant.getBusinessType()
								.trim())) {
						case 1:
							imageId = R.drawable.icon08;
							break;
						case 2:
							imageId = R.drawable.icon09;
							break;
						case 3:
							imageId = R.drawable.icon15;
							break;
						case 4:
							imageId = R.drawable.icon12;
							break;
						case 5:
							imageId = R.drawable.icon11;
							break;
						case 6:
							imageId = R.drawable.icon13;
							break;
						case 7:
							imageId = R.drawable.icon10;
							break;
						case 8:
							imageId = R.drawable.icon17;
							break;
						default:
							break;
						}
					}
					mp.put("businessImage", getResources().getDrawable(imageId));
				}
				mp.put("shopaddr", merchant.getAddress());
				// A failed image load is logged and stored as null so the row still shows.
				try {
					mp.put("img", ImageLoader.load(this.context, merchant.getImgUrl()));
				} catch(Exception e) {
					e.printStackTrace();
					Log.e(logTag, String.valueOf(e.getMessage()));
					mp.put("img", null);
				}
				dataList.add(mp);
			}

		}
	}

	@Override
	public final void onQueryChanged(String query) {
	}

	@Override
	public String getRequestUrl() {
		// Missing inputs fall back to defaults: no location gives "0" for both coordinates, and
		// businessType 0 gives an empty type.
		String bizType = "";
		String posX = "0";
		String posY = "0";
		Location location = LocationHolder.location;
		if(location != null) {
			posX = String.valueOf(location.getLongitude());
			posY = String.valueOf(location.getLatitude());
		}
		if(this.businessType != 0) {
			bizType = String.valueOf(this.businessType);
		}
		Log.i("businessType", "businessType" + bizType);
		// Fills the placeholders of the configured URL template; posX carries the longitude and
		// posY the latitude. With type 3 and radius 3000, "@businessType" becomes "3" and "@range"
		// becomes "3000".
		return UrlConfig.get("CREDIT_MERCHANT_NEARBY_LIST_URL").replace(
				"@mobileMac", DeviceUtil.getMacAddress(this))
				.replace("@businessType", bizType).replace("@posY", posY)
				.replace("@posX", posX).replace("@range",
						String.valueOf(searchRange));
	}

	@Override
	public final InfoDataSource createDataSource() {
		return new MerchantDataSource();
	}

	@Override
	public final Boolean hasMorePages() {
		if(this.pages != null && this.pages.size() > 0) {
			MerchantPage lastPage = (MerchantPage) this.pages.get(this.pages
					.size() - 1);
			return lastPage.getLoadedCount() < lastPage.getTotalCount();
		} else {
			return false;
		}
	}
}
