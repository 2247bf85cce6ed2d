/*
 * Menu screen for nearby merchants with two lists: a single all-merchants entry and a list of
 * merchant categories with icons. Every tap opens the nearby list action. A category tap goes
 * through openNearbyList, which adds the category number as the business type and turns on
 * location checking and the nearby flag.
 */
package cn.com.raldato.mobilebank.per.activity.merchant;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.ListViewBinder;
import cn.com.raldato.mobilebank.per.activity.Main;
import cn.com.raldato.mobilebank.per.activity.YTActivity;
import cn.com.raldato.mobilebank.per.views.TitleBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MerchantNearbyActivity extends YTActivity {

	/**
	 * Business types are 1-based category numbers from the menu below.
	 */
	public final void openNearbyList(int businessType) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("nearby", true);
		bundle.putInt("businessType", businessType);
		bundle.putBoolean("CheckLoaction", true);
		Intent intent = new Intent(
				"cn.com.raldato.mobilebank.per.action.merchant.nearby.list");
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.merchant_merchant_nearby);
		Main.activities.add(this);
        
        
		LinearLayout titleLayout = (LinearLayout) this
				.findViewById(R.id.title_bar_layout);
		TitleBarView titleBar = new TitleBarView(this);
		titleLayout.addView(titleBar.getView());

		titleBar.setLeftButtonText((String) null);
		titleBar.setRightButtonText((String) null);
		titleBar.setTitle(this.getResources().getString(R.string.sales_merchant_nearby));
		
		ListView allMerchantListView = (ListView) this
		        .findViewById(R.id.merchant_merchant_nearby_all_listview);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
		    R.array.all_merchant, R.layout.listview_default_item);
		allMerchantListView.setAdapter(adapter);

		allMerchantListView.setOnItemClickListener(new OnItemClickListener() 
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				// Sends an empty bundle, so the list gets no business type and no CheckLoaction
				// flag.
				Bundle bundle = new Bundle();
				Intent intent = new Intent(
						"cn.com.raldato.mobilebank.per.action.merchant.nearby.list");
				intent.putExtras(bundle);
				startActivity(intent);

			}
		});

		final ListView merchantCategoryListView = (ListView) this.findViewById(R.id.merchant_merchant_nearby_category_listview);
		// Icons pair with merchant_types by index; the array needs at least as many entries as
		// that resource, or icons[i] throws ArrayIndexOutOfBoundsException.
		int[] icons = new int[]{R.drawable.icon08, R.drawable.icon09, R.drawable.icon15, R.drawable.icon12, R.drawable.icon11, R.drawable.icon13, R.drawable.icon10, R.drawable.icon17};
		String[] merchantCategorys = this.getResources().getStringArray(R.array.merchant_types);
		List dataList = new ArrayList();
	    for (int i = 0; i < merchantCategorys.length; i += 1) 
	    {
	      Map hashMap = new HashMap();
	      // Each row map holds a decoded Bitmap under icon and the category text under title.
	      hashMap.put("icon", BitmapFactory.decodeResource(getResources(), icons[i]));
	      hashMap.put("title", merchantCategorys[i]);
	      dataList.add(hashMap);
	    }
	    SimpleAdapter simpleAdapter = new SimpleAdapter(this, dataList, R.layout.merchant_nearby_list_item, new String[] 
	    { "icon", "title" }, new int[] 
	    { R.id.icon_imageview, R.id.title_textview });
	    // Rows carry Bitmap values, which are bound through ListViewBinder.
	    simpleAdapter.setViewBinder(new ListViewBinder());
	    merchantCategoryListView.setAdapter(simpleAdapter);
	    
	    merchantCategoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
	    {
	        public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	        {
	          // Position 0 becomes business type 1, so the order of merchant_types fixes each type
	          // number; the third row, for example, sends 3.
	          MerchantNearbyActivity.this.openNearbyList(position + 1);
	        }
	    });

	}
}
