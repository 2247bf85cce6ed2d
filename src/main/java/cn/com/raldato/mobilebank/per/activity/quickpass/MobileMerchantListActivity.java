/*
 * Shows a list of mobile-payment merchants filtered by the province, city, category, keyword and
 * town passed in the launching intent's extras. onCreate copies those extras into fields before
 * calling the superclass, and buildUrl then appends them as query parameters to the list request.
 * Each loaded page is a MerchantPage2. fillList turns the newest page into name/area/address maps,
 * and getKeys and getViewIds bind those maps to the row views of the item layout.
 */
package cn.com.raldato.mobilebank.per.activity.quickpass;

import android.os.Bundle;
import android.widget.LinearLayout;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.InfoListBaseActivity;
import cn.com.raldato.mobilebank.per.activity.Main;
import cn.com.raldato.mobilebank.per.data.InfoDataSource;
import cn.com.raldato.mobilebank.per.data.MobileMerchantDataSource;
import cn.com.raldato.mobilebank.per.data.model.MerchantItem;
import cn.com.raldato.mobilebank.per.data.model.MerchantPage2;
import cn.com.raldato.mobilebank.per.common.DeviceUtil;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.views.TitleBarView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobileMerchantListActivity extends InfoListBaseActivity{
	//商户分布省
	private String proId = "";
	//商户所在市
	private String cityId = "";
	//商品类别
	private String businessType = "";
	//商户关键字查询
	private String keyword = "";
	//商户所在县
	private String town = "";
	
	private TitleBarView titleBar;
	
	@Override
	public final String buildUrl() {
		// Takes the configured list URL and fills its @mobileMac placeholder with the device
		// value. It then appends each filter as a query parameter. An empty field still adds its
		// key, e.g. "&town=".
		String url = UrlConfig.getUrl("MOBILE_MERCHANT_LIST_URL").//
				replace("@mobileMac",//
					DeviceUtil.getMobileMac(this));
		url = url+ "&proId=" + this.proId;
		url = url + "&cityId=" + this.cityId;
		url = url + "&businessType=" + this.businessType;
		url = url + "&keyword=" + this.keyword;
		url = url + "&town=" + this.town;
		return url;
	}

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The filters are stored before super.onCreate runs, so the fields already hold them when
		// the base setup starts. Without extras, all five stay empty strings.
		Bundle bunde0 = this.getIntent().getExtras();
		if (bunde0 != null) {
			this.proId = bunde0.getString("PRO_ID");
			this.cityId = bunde0.getString("CITY_ID");
			this.businessType = bunde0.getString("BUSINESS_TYPE");
			this.keyword = bunde0.getString("KEY_WORD");
			this.town = bunde0.getString("TOWN");
			
			try {
				// Only keyword and town are URL-encoded as UTF-8; the other three values go into
				// the URL unchanged. If encoding fails, both keep their raw form.
				this.keyword = URLEncoder.encode(this.keyword, "UTF-8");
				this.town = URLEncoder.encode(this.town, "UTF-8");
				
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		}
		
		super.onCreate(savedInstanceState);
		Main.activityList.add(this);
		
		LinearLayout layout = (LinearLayout) findViewById(R.id.title_bar_layout);
		titleBar = new TitleBarView(this);
		layout.addView(titleBar.getView());
		//左侧按钮
		titleBar.setLeftButton(R.drawable.titleleftbtn2word, "返回");
		titleBar.setLeftButtonListener(new MerchantListBackListener(this));
		//右侧按钮
		titleBar.setRightButton(R.drawable.refresh, null);
		titleBar.setRightButtonListener(
				new MerchantListRefreshListener(this));
		titleBar.setTitle(("手机支付商户列表"));
		
	}

	@Override
	public final void onNearbyItemClick(int position) {
	
	}

	@Override
	public final void processResult(String item) {

	}

	@Override
	public final void fillList() {
		MerchantPage2 mp; 
		// Only the last page in pageList is read, so each call appends just the newest page's
		// merchants to itemList. With no pages, nothing is added.
		if (pageList != null && pageList.size() > 0) {
			mp = (MerchantPage2) pageList
			.get(pageList.size() - 1);
			
			for (MerchantItem item : (List<MerchantItem>) mp.getItems()) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("name", item.getName());
				map.put("area", item.getArea());
				map.put("add", item.getAddress());
				itemList.add(map);
			}
		}
		
	}
	
	@Override
	public final String[] getKeys() {
		// The keys come in the same order as getViewIds: name goes to mobile_mer_name, area to
		// mobile_mer_area, and add to mobile_mer_add.
		return new String[][] { { "name", "area", "add" } }[0];
	}

	@Override
	public final int[] getViewIds() {
		return new int[] { R.id.mobile_mer_name, R.id.mobile_mer_area,
				R.id.mobile_mer_add};
	}

	@Override
	public final int getItemLayout() {
		return R.layout.mobile_merchant_list_item;
	}

	@Override
	public final int getListViewId() {
		return R.id.mobile_merchant_list_view;
	}

	@Override
	public final String getLoadingText() {
		return "正在加载商户信息...";
	}

	@Override
	public final int getLayoutId() {
		return R.layout.mobile_merchant_list;
	}

	@Override
	public final InfoDataSource createAdapter() {
		return new MobileMerchantDataSource();
	}

	@Override
	public final Boolean hasMorePages() {
		// A page holding exactly 8 items counts as full, so another page is assumed. A last page
		// of 7 items, for example, returns false, and an empty pageList also gives false.
		Boolean retval = false;
		if (pageList != null && pageList.size() > 0) {
			MerchantPage2 mp = (MerchantPage2) pageList
					.get(pageList.size() - 1);
			if (mp.getItems()
					.size() == 8) {
				retval = true;
			}
		}
		return retval;
	}

	@Override
	public final boolean isPagingEnabled() {
		return false;
	}

}
