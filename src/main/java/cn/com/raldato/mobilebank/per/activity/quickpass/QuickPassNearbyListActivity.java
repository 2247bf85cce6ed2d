/*
 * Lists quick-pass merchants near the device's last known location, filtered by business type and
 * search radius. onCreate reads those filters from the intent extras, presets the type and range
 * spinners to match, and wires title-bar, spinner and layout listeners that each receive this
 * activity. buildUrl fills the request URL from LocationHolder.location and the two filter fields.
 * fillList turns each loaded MerchantPage into row maps with a title, address, image and distance.
 * onNearbyItemClick maps a row position back to its merchant and opens it on a map. The
 * "CheckLoaction" extra turns on paging and stops fillList from setting the per-type icon.
 */
package cn.com.raldato.mobilebank.per.activity.quickpass;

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
import cn.com.raldato.mobilebank.per.data.InfoDataSource;
import cn.com.raldato.mobilebank.per.data.MerchantDataSource;
import cn.com.raldato.mobilebank.per.data.model.MerchantInfo;
import cn.com.raldato.mobilebank.per.data.model.MerchantPage;
import cn.com.raldato.mobilebank.per.common.ImageLoader;
import cn.com.raldato.mobilebank.per.common.DeviceUtil;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.views.TitleBarView;
import cn.com.raldato.mobilebank.per.common.StringUtils;
import cn.com.raldato.mobilebank.per.util.DistanceFormatter;
import cn.com.raldato.mobilebank.per.util.LocationHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuickPassNearbyListActivity extends InfoListBaseActivity{
	
	/**
	 * A value of 0 puts an empty value into the URL. The value also serves as the type spinner's
	 * selection index in onCreate.
	 */
	public int businessType = 0;
	/**
	 * 5000, 3000 and 1000 match the range spinner positions 0, 1 and 2.
	 */
	public int range = 5000;
	
	public TitleBarView titleBar;
	
	Spinner businessTypeSpinner;
	Spinner rangeSpinner;

	@Override
	public String buildUrl() {
		
        Location l = LocationHolder.location;
        
        // Without a known location, both coordinates are sent as "0".
        String myLongitude = "0";
        String myLatitude = "0";
        
        if (l != null) {
            double lo = l.getLongitude();
            myLongitude = String.valueOf(lo);
            double la = l.getLatitude();
            myLatitude = String.valueOf(la);
        }
        String bt = "";
        if(this.businessType != 0){
        	bt = String.valueOf(this.businessType);
        }
        Log.i("businessType", "businessType" + bt);
        // Each placeholder is replaced in turn: longitude goes to @posX and latitude to @posY.
        return UrlConfig.getUrl("QUICKPASS_NEARBY_LIST_URL").//
							replace("@mobileMac",//
									DeviceUtil.getMobileMac(this)).//
							replace("@businessType", bt).//
							replace("@posY", myLatitude).//
							replace("@posX", myLongitude).//
							replace("@range", String.valueOf(this.range));
        
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bunde = this.getIntent().getExtras();
		if(bunde != null){
			// Bundle.getInt returns 0 for a missing key. Extras without "range" therefore set
			// range to 0, and none of the range selections below applies. A missing "businessType"
			// likewise gives 0.
			this.businessType = bunde.getInt("businessType");
			this.range = bunde.getInt("range");
		}
		
		Main.activityList.add(this);
		LinearLayout layout = (LinearLayout) findViewById(R.id.title_bar_layout);
		titleBar = new TitleBarView(this);
		layout.addView(titleBar.getView());
		
		titleBar.setLeftButton(
				R.drawable.titleleftbtn4word, "搜索商户");
		titleBar.setLeftButtonListener(
				new NearbySearchClickListener(this));
		titleBar.setRightButton(
				R.drawable.listtomap, (String)null);
		titleBar.setRightButtonListener(
				new NearbyMapClickListener(this));
		titleBar.setTitle( ("手机支付商户列表"));
		
		logTag = "activity.quickpass.QuickPassNearbyListActivity";
		
		businessTypeSpinner = (Spinner) findViewById(R.id.merchant_nearby_list_businesstype_spinner);
		businessTypeSpinner.setPrompt("请选择商户种类");
		ArrayAdapter adapter = ArrayAdapter.createFromResource(this,
				R.array.all_quickpass_types, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		businessTypeSpinner.setAdapter(adapter);
		businessTypeSpinner.setOnItemSelectedListener(new NearbyTypeSelectedListener(this));
		
		if(bunde != null){
			// The type value doubles as the spinner position, so it depends on the order of
			// all_quickpass_types.
			businessTypeSpinner.setSelection(this.businessType);
		}
		
		ArrayAdapter adapter2 = ArrayAdapter.createFromResource(this,
				R.array.all_merchant_types, android.R.layout.simple_spinner_item);
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		
		rangeSpinner = (Spinner) findViewById(R.id.merchant_nearby_list_range_spinner);
		rangeSpinner.setPrompt("请选择距离范围");
		ArrayAdapter adapter3 = ArrayAdapter.createFromResource(this,
				R.array.node_nearby_range, android.R.layout.simple_spinner_item);
		adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		rangeSpinner.setAdapter(adapter3);
		
		// Any other range value leaves the spinner at its default position.
		if(this.range == 5000){
			rangeSpinner.setSelection(0);
		}else if(this.range == 3000){
			rangeSpinner.setSelection(1);
		}else if(this.range == 1000){
			rangeSpinner.setSelection(2);
		}
		
		rangeSpinner.setOnItemSelectedListener(new NearbyRangeSelectedListener(this));
		
		RelativeLayout businessTypeLayout = (RelativeLayout) this
				.findViewById(R.id.businessTypeLayout);
		RelativeLayout businessDistanceLayout = (RelativeLayout) this
				.findViewById(R.id.businessDistanceLayout);
		
		businessTypeLayout.setOnClickListener(new NearbyTypeLayoutClickListener(this));
		businessDistanceLayout.setOnClickListener(new NearbyRangeLayoutClickListener(this));
		
	}

	@Override
	public final void processResult(String item) {
		
	}

	@Override
	public final void resetList() {
        // Starts a fresh load: new lists, and a new NearbyListAdapter bound to the same four keys
        // as getKeys. The page counter returns to 0, and the current scroll offset is saved before
        // loadPage runs.
        pageList = new ArrayList();
        itemList = new ArrayList();
        listAdapter = new NearbyListAdapter(
                    this,
                    context,
                    itemList,
                    new String[] { "title", "address", "img", "distance"},
                    new int[] { R.id.title, R.id.address, R.id.image,
                    	R.id.distance });
        ((SimpleAdapter)listAdapter).setViewBinder(new ListViewBinder());
        pageNo = 0;
        scrollPosition = listView.getScrollY();
        loadPage();
    }

	@Override
	public final void fillList() {
		if (pageList != null && pageList.size() > 0) {
			// Only the newest page is converted, so repeated calls append the items page by page.
			MerchantPage mp = (MerchantPage)pageList.get(pageList.size() - 1);
			ImageLoader.getInstance();
			for (MerchantInfo item : (List<MerchantInfo>) mp.getItems()) {
				Map<String, Object> map = new HashMap<String, Object>();
				String name = item.getName();
				String addr = item.getAddress();
				// Strips an empty "()" from names, e.g. "Shop()" becomes "Shop".
				map.put("title", name.replace("()", ""));
				map.put("address", addr);
				String distance = "";
				// The distance is read in meters and shown in km: 2350 becomes 2.35, which goes to
				// DistanceFormatter before "km" is appended. Any failure, including a null
				// distance, leaves the text empty.
				try {
					double distanceMeter = new Double(item.getDistance()
							.toString()).doubleValue();
					distance = DistanceFormatter.format(distanceMeter / 1000) + "km";
				} catch (Exception e) {
					distance = "";
				}

				map.put("distance", distance);
				// The raw type code is stored first. When there is no "CheckLoaction" extra, a
				// Drawable replaces it below.
				map.put("businessImage", item.getBusinessType());
				
				Bundle bundle = this.getIntent().getExtras();
				if ((bundle == null || !bundle.containsKey("CheckLoaction")))
				{
					String type = item.getBusinessType();
					// Codes A to G map by position to icons, and A and F share the same icon. A
					// trimmed code not in the list, e.g. "H", keeps shop_default.
					String[] bts = new String[]{"A", "B","C" , "D", "E", "F", "G"};
					int[] imgs = new int[]{
						R.drawable.icon01, R.drawable.icon11,
						R.drawable.icon04, R.drawable.icon03,
						R.drawable.icon08, R.drawable.icon01,
						R.drawable.icon17};
					int img = R.drawable.shop_default;
					for(int i = 0; i < bts.length; i++)
					{
						if(type.trim().equals(bts[i]))
						{
							img = imgs[i];
							break;
						}
					}
					map.put("businessImage", getResources().getDrawable(img));
				}
				 try {
					 // If loading the image throws, the row is still added, with a null image.
					 map.put("img", ImageLoader.loadImage(context, item.getImageUrl()));
				 } catch (Exception e) {
					 e.printStackTrace();
					 Log.e(logTag, String.valueOf(e.getMessage()));
					 map.put("img", null);
				 }
				 itemList.add(map);
			}
		}
	}

	@Override
	public final void onNearbyItemClick(int position) {
        MerchantInfo mi = null;
        int start = 0;
        int index = -1;
        // position is a flat index across all pages, and start counts the items on earlier pages.
        // With two pages of 10, position 13 fails the first check (14 > 10), start becomes 10, and
        // the second page gives index 3.
        for (Object page : pageList) {
        	MerchantPage mp = (MerchantPage) page;
        	if (position + 1 <= start + mp.getItems().size()) {
        		index = position + 1 - start - 1;
        		mi = (MerchantInfo) mp.getItems().get(index);
        		break;
        	}
        	start = start + mp.getItems().size();
        }
        // A position past the last page leaves mi null, and nothing opens.
        if (mi==null) {
        	return;
        }
        // Fallback coordinates. If posX parses but posY fails, px takes the parsed value while py
        // keeps its fallback.
        double px=121.511739;
        double py=31.235218;
        try {
        	px = Double.parseDouble(mi.getPosX());
        	py = Double.parseDouble(mi.getPosY());
        } catch (Exception ex) {
        }
        Intent intent=null;
        // The native map action is used when StringUtils reports map view support, and the web map
        // action otherwise. Both get the same extras.
        if (StringUtils.isMapViewSupported()) {
            intent = new Intent("cn.com.raldato.mobilebank.per.action.mapview");                
        } else {
            intent	=	new	Intent("cn.com.raldato.mobilebank.per.action.webmap"); 							
        }
        Bundle ext = new Bundle();
        ext.putDouble("posX",
                     px);
        ext.putDouble("posY",
                     py);
        ext.putString("title", "附近商户位置");
        ext.putInt("leftButtonResId",
        		R.drawable.titleleftbtn4word);
        intent.putExtras(ext);
        startActivity(intent);
		
    }
	 	 
	@Override
	public final String[] getKeys() {
		return new String[] { "title", "address", "img", "distance"};
	}

	@Override
	public final int[] getViewIds() {
		return new int[] { R.id.title, R.id.address, R.id.image,
				R.id.distance};
	}

	@Override
	public final int getItemLayout() {
		return R.layout.merchant_listview_list_item;
	}

	@Override
	public final int getListViewId() {
		return R.id.merchant_nearby_listview;
	}

	@Override
	public final String getLoadingText() {
		return (String) getResources().getText(
				R.string.merchant_list_loading);
	}

	@Override
	public final int getLayoutId() {
		return R.layout.merchant_nearby_list;
	}

	@Override
	public final InfoDataSource createAdapter() {
		return new MerchantDataSource();
	}

	@Override
	public final Boolean hasMorePages() {
		Boolean retval = false;
		if (pageList != null && pageList.size() > 0) {
			MerchantPage mp = (MerchantPage) pageList
					.get(pageList.size() - 1);
			// More pages exist while the last page's current page number is below the total, e.g.
			// page 2 of 5.
			if (mp.getCurrentPage() < mp.getTotalPages()) {
				retval = true;
			}
		}
		return retval;
	}

	@Override
	public final boolean isPagingEnabled() {
		// Paging is on only when the launching intent carries "CheckLoaction" set to true.
		boolean retval = false;
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
		    retval = bundle.getBoolean("CheckLoaction", false);
		}
		return retval;
	}


}
