/*
 * Shows a paged list of nearby merchants for one business type, on top of the list framework in
 * InfoListBaseActivity. buildUrl fills the nearby-list URL template with the device MAC, business
 * type, current coordinates and search range. fillListData turns the newest MerchantPage in the
 * inherited pages list into row maps keyed as getMapKeys says. openDetail maps a tapped row back
 * to its MerchantInfo and sends it on to the detail screen. The range spinner and the refresh
 * button both update state and call initSearch to reload, and the public titleBar and range fields
 * are shared with the area-search subclass.
 */
package cn.com.raldato.mobilebank.per.activity.merchant;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.InfoListBaseActivity;
import cn.com.raldato.mobilebank.per.activity.Main;
import cn.com.raldato.mobilebank.per.common.DeviceUtil;
import cn.com.raldato.mobilebank.per.common.ImageLoader;
import cn.com.raldato.mobilebank.per.common.StringUtils;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.data.InfoDataSource;
import cn.com.raldato.mobilebank.per.data.MerchantDataSource;
import cn.com.raldato.mobilebank.per.data.model.MerchantInfo;
import cn.com.raldato.mobilebank.per.data.model.MerchantPage;
import cn.com.raldato.mobilebank.per.util.LocationHolder;
import cn.com.raldato.mobilebank.per.views.TitleBarView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MedicineNearbyListActivity extends InfoListBaseActivity {

	/**
	 * Business type sent in the URL; it starts at 7, and any nonzero value is sent as its decimal
	 * string.
	 */
	private int businessType = 7;
    public int range = 1500;
    /**
     * Public so MedicineSearchListActivity can relabel the bar after this onCreate has built it.
     */
    public TitleBarView titleBar;
    @Override
    public final void onResult(String jsonStr) {
    	
    }
    /**
     * Builds the request by plain text substitution of @-placeholders in the
     * MERCHANT_NEARBY_LIST_URL template; String.replace swaps every occurrence of each
     * placeholder.
     */
    @Override
    public String buildUrl() {
		// Coordinates default to "0" when no location is held, so every placeholder still gets a
		// value.
		String posYStr = "0";
		String posXStr = "0";
		if(LocationHolder.location != null){
			// X is longitude and Y is latitude; openDetail and the detail screen keep that same
			// POS_X/POS_Y pairing.
			posXStr = String.valueOf(LocationHolder.location.getLongitude());
			posYStr = String.valueOf(LocationHolder.location.getLatitude());
		}

		String businessTypeStr = "";
		// A zero type becomes an empty parameter rather than "0"; with the field at 7 the value
		// sent is "7".
		if (businessType != 0) {
			businessTypeStr = String.valueOf(businessType);
		}
		Log.i("businessType", "businessType" + businessTypeStr);
		String mmac = DeviceUtil.getMobileMac(this);
		String url = UrlConfig.getUrl("MERCHANT_NEARBY_LIST_URL");
		url = url.replace("@mobileMac", mmac);
		url = url.replace("@businessType", businessTypeStr);
		url = url.replace("@posY", posYStr);
		url = url.replace("@posX", posXStr);
		url = url.replace("@range", String.valueOf(range));

		return url;
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle bundle = this.getIntent().getExtras();

        
        // The lookups below expect super.onCreate to have set a content view that holds
        // title_bar_layout and the range spinner, otherwise findViewById yields null.
        super.onCreate(savedInstanceState);
     
        Main.activities.add(this);
       
        
        LinearLayout titleLayout = (LinearLayout) this.findViewById(R.id.title_bar_layout);
        this.titleBar = new TitleBarView(this);
        titleLayout.addView(titleBar.getView());
        titleBar.setLeftButton(R.drawable.titleleftbtn6word, "返回");
        titleBar.setLeftButtonListener(new OnClickListener() 
        {
			public void onClick(View v) 
			{
				MedicineNearbyListActivity.this.finish();
			}
        });
          // Refresh reruns the search with the current range and location.
          titleBar.setRightButton(R.drawable.refresh, null);
          titleBar.setRightButtonListener(new OnClickListener() 
          {
			public void onClick(View v) 
			{
				initSearch();
			}
          });
          titleBar.setTitle(this.getResources().getString(R.string.medicine_list_all));
        
        this.logTag = "activity.merchant.MerchantNearbyListActivity";

        ArrayAdapter<CharSequence> adapterSec = ArrayAdapter.createFromResource(this,
                R.array.all_merchant_types, android.R.layout.simple_spinner_item);
        adapterSec.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // This spinner is the range selector, fed from merchant_nearby_range below.
        Spinner secBusinessTypeSpinner = (Spinner) this.findViewById(R.id.merchant_nearby_list_range_spinner);
        secBusinessTypeSpinner.setPrompt("请选择距离范围");
        ArrayAdapter adapter = ArrayAdapter.createFromResource(this, R.array.merchant_nearby_range, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        secBusinessTypeSpinner.setAdapter(adapter);
        secBusinessTypeSpinner.setOnItemSelectedListener(new OnItemSelectedListener() 
        {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
			{
				// Takes characters 1 to 4 of the chosen label as the range, so each label needs
				// four digits right after its first character; a label like "<3000..." gives 3000,
				// and anything else makes parseInt throw.
				String rangetext = ((TextView) view).getText().toString();
				String range = rangetext.substring(1, 5);
				// Writes the field, not the local, so buildUrl picks it up on the next search.
				MedicineNearbyListActivity.this.range = Integer.parseInt(range);
				initSearch();
			}

			public void onNothingSelected(AdapterView<?> parent) 
			{
				
			}
        });

    }
    @Override
    public final void openDetail(int pos) 
    {
        // Converts the 0-based list position to a 1-based overall index, then walks the pages with
        // count holding the rows before the current page. Example: pages of 10 and 10 rows and pos
        // 12 give wholePos 13; the first page fails 13 <= 10 so count becomes 10, the second
        // passes 13 <= 20 and picks index 13 - 10 - 1 = 2.
        int wholePos = pos + 1;
        Iterator iterator = this.pages.iterator();
        MerchantInfo mi = null;
        int count = 0;
        
        while(iterator.hasNext()) 
        {
        	MerchantPage page = (MerchantPage)iterator.next();
            if(wholePos <= count + page.getMerchants().size()) 
            {
                mi = (MerchantInfo)page.getMerchants().get(wholePos - count - 1);
                break;
            }
            else
            {
            	count += page.getMerchants().size();
            }
        }
        
        // The extras carry the MerchantInfo fields the detail screen reads, under the same keys it
        // looks up.
        Intent intent = new Intent("cn.com.raldato.mobilebank.per.action.medicine.nearby.detail");
        Bundle bundle = new Bundle();
        bundle.putString("BUSINESS_ID", mi.getBusinessId());
        bundle.putString("IMG_URL", mi.getImgUrl());
        bundle.putString("DETAIL", mi.getDetail());
        bundle.putString("REWARD_DETAIL", mi.getRewardDetail());
        bundle.putString("ACTIVITY", mi.getActivity());
        bundle.putString("PERIOD", mi.getPeriod());
        bundle.putString("FST_AREA", mi.getFstArea());
        bundle.putString("SEC_AREA", mi.getSecArea());
        bundle.putString("SHOP_NAME", mi.getShopName());
        bundle.putString("PHONE", mi.getPhone());
        bundle.putString("ADDRESS", mi.getAddress());
        bundle.putString("POS_X", mi.getPosX());
        bundle.putString("POS_Y", mi.getPosY());
        bundle.putString("DISTANCE", mi.getDistance());
        intent.putExtras(bundle);
        this.startActivity(intent);

    }
    /**
     * 填充列表数据
     */
    @Override
    public final void fillListData() 
    {
        // Only the newest page is turned into rows and appended, so rows from earlier pages stay
        // in place; with no pages nothing is added.
        if(this.pages != null && this.pages.size() > 0) 
        {
        	MerchantPage mp = (MerchantPage) (this.pages.get(this.pages.size() - 1));
            List list = mp.getMerchants();
            ImageLoader.init();
            Iterator iterator = list.iterator();
            Object item;
            while(true) 
            {
                if(!iterator.hasNext()) {
                    break;
                }

                item = iterator.next();
                MerchantInfo info = (MerchantInfo)item;
                HashMap<Object, Object> row = new HashMap<Object, Object>();
                // Removes empty "()" pairs, then cuts names longer than 18 characters to 17 plus
                // "..", so a 25-character name becomes 19 characters.
                String word = info.getShopName().replace("()", "");
                if(word.length() > 18) 
                {
                    word = word.substring(0, 17) + "..";
                }

                row.put("title", word);
                row.put("subtitle", DeviceUtil.formatText(info.getDetail()));
                // The distance label is shown only for values above 0 and up to 2000; "350" shows,
                // while empty, "0" or "2500" leave the field blank. A non-empty value must parse
                // as a number.
                if(StringUtils.isEmpty(info.getDistance()) || Double.parseDouble(info.getDistance()) <= 0.0 || Double.parseDouble(info.getDistance()) > 2000.0) 
                {
                    row.put("distance", "");
                } 
                else 
                {
                    // Wraps the raw distance text with fixed prefix and suffix labels.
                    row.put("distance", "\u8ddd\u79bb:" + info.getDistance() + "\u7c73");
                }

                // A missing or failing image falls back to the none drawable, so each row has a
                // Bitmap under img.
                try 
                {
                    Bitmap bitmap = ImageLoader.loadBitmap(this.context, info.getImgUrl());
                    if(bitmap == null) 
                    {
                        row.put("img", BitmapFactory.decodeResource(this.context.getResources(), R.drawable.none));
                    } 
                    else 
                    {
                        row.put("img", bitmap);
                    }
                } 
                catch(Exception e) 
                {
                    e.printStackTrace();
                    Log.e(this.logTag, String.valueOf(e.getMessage()));
                    row.put("img", BitmapFactory.decodeResource(this.context.getResources(), R.drawable.none));
                }

                this.rows.add(row);
            }
        }
    }


	@Override
	public final String[] getMapKeys() {
		// Keys match getToViewIds by position: title, subtitle, img and distance bind to the
		// title, subtitle, image and distance views, so both arrays must change together.
		return new String[] { "title", "subtitle", "img", "distance" };
	}

	@Override
	public final int[] getToViewIds() {
		return new int[] { R.id.title,R.id.subtitle,R.id.image, R.id.distance };
	}

	@Override
	public final int getItemLayoutId() {
		return R.layout.medicine_nearby_searchlist_item;
	}

	@Override
	public final int getListViewId() {
		return R.id.merchant_nearby_listview;
	}

	@Override
	public final String getLoadingText() {
		return (String) this.getResources().getText(R.string.medicine_list_loading);
	}

	@Override
	public final int getLayoutId() {
		return R.layout.medicine_nearby_list;
	}

	@Override
	public final InfoDataSource createDataSource() {
		return new MerchantDataSource();
	}

	@Override
	public final Boolean hasMore() {
		// Reports more only when the last loaded page's number is below the total: page 2 of 3
		// gives true, page 3 of 3 gives false, and no pages gives false.
		Boolean result = Boolean.valueOf(false);
		if(this.pages != null && this.pages.size() > 0) 
		{
			MerchantPage mp = (MerchantPage) (this.pages.get(this.pages.size() - 1));
			result = Boolean.valueOf(mp.getCurrentPage() < mp.getTotalPages());
		}
		return result;
	}

	@Override
	public final boolean needsLocation() {
		// Location use is turned on only by a true CheckLoaction extra, which MerchantBaseActivity
		// and MerchantNearbyActivity set; no extras or no flag means false.
		Bundle locationObj = this.getIntent().getExtras();
		boolean result = false;
		if(locationObj != null) {
			result = locationObj.getBoolean("CheckLoaction", false);
		}

		return result;
	}
}
