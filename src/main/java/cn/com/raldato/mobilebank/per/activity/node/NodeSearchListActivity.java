/*
 * Adapts the shared NodeListActivity to branch search results. onCreate clears the inherited
 * content layout and restyles the title bar with a search-again button and a refresh button.
 * getRequestUrl turns the search criteria from the intent extras into a query URL. fillListData
 * appends the rows of the most recent page in pages to dataList as maps, and hasMorePages reports
 * whether paging continues.
 */
package cn.com.raldato.mobilebank.per.activity.node;

import android.os.Bundle;
import android.widget.LinearLayout;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.Main;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.data.model.BranchInfo;
import cn.com.raldato.mobilebank.per.data.model.ListResult;
import cn.com.raldato.mobilebank.per.util.UrlEncoder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** 
 * @description 网点查询的列表
 */

public class NodeSearchListActivity extends NodeListActivity {
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 将当前页面添加到公共的页面集合中
		Main.activities.add(this);
				LinearLayout layout = (LinearLayout) findViewById(R.id.LinearLayout01);
				// Clears the inherited layout's children before the title bar and background are
				// set up for the results screen.
				layout.removeAllViewsInLayout();
				titleBar.setTitle(getResources().getString(R.string.node_list));
				titleBar.setLeftButton(R.drawable.titleleftbtn4word, "搜索网点");
				titleBar.setLeftClickListener(new NodeSearchAgainClickListener(this));
				titleBar.setRightButton(R.drawable.refresh, null);	
				titleBar.setRightClickListener(new NodeSearchListRefreshClickListener(this));
				LinearLayout rootLayout = (LinearLayout) findViewById(R.id.lifeserviceRoot);
				rootLayout.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.inner_page_bg));

		

	}

	
	@Override
	public final String getRequestUrl() {
		// With no extras, the three criteria stay empty strings and branchType keeps its inherited
		// value. A bundle that lacks a key gives null for that criterion. branchType is written to
		// the inherited field, so fillListData later labels rows with the same value.
		Bundle extras = this.getIntent().getExtras();
		
		String proName = "";
		String cityName = "";
		String branchNameSearch="";
		if (extras != null) {
			proName = extras.getString("proName");
			cityName = extras.getString("cityName");
			branchType = extras.getString("branchType");
			branchNameSearch = extras.getString("branchNameSearch");
		}
		proName = UrlEncoder.encode(proName);
		cityName = UrlEncoder.encode(cityName);
		branchNameSearch = UrlEncoder.encode(branchNameSearch);
		
		// Each @ placeholder in the configured template is replaced by its value, and
		// String.replace swaps every occurrence. The name criteria are URL-encoded first, while
		// branchType is inserted as is.
		String url = UrlConfig.getUrl("BANKRESERV_SEARCHQUERY_LIST_URL");
		url = url.replace("@proName", proName);
		url = url.replace("@cityName", cityName);
		url = url.replace("@branchType", branchType);
		url = url.replace("@branchNameSearch", branchNameSearch);
        return url;
	}
	
	
	/**
	 * 初始化网点列表
	 */
	@Override
	public final void fillListData() {
		// Only the last entry in pages is read, so each call adds just that page's rows and keeps
		// the rows already in dataList.
		if(pages != null && pages.size() > 0) {
			ListResult listResult = (ListResult) pages.get(pages.size() - 1);
			
			List items = listResult.getItems();
			Iterator itor = items.iterator();
			while (itor.hasNext()) {
				BranchInfo recommondEntity = (BranchInfo) itor.next();
				Map map = new HashMap();
				map.put("BranchName", recommondEntity.getBranchName());
				map.put("BranchAddress", recommondEntity.getBranchAddress());
				String branchTypeName = "";
				// branchType "1" maps to the first bank_type entry and "2" to the second,
				// case-insensitively. Any other value leaves the label empty. Range is always
				// blank, and every row uses the bank_reserv icon.
				if(branchType.equalsIgnoreCase("1")){
					branchTypeName = getResources().getStringArray(R.array.bank_type)[0];
				} else if(branchType.equalsIgnoreCase("2")) {
					branchTypeName = getResources().getStringArray(R.array.bank_type)[1];
				}
				map.put("bankType", branchTypeName);
				map.put("Range", "");
				map.put("bankReservImg", R.drawable.bank_reserv);
				dataList.add(map);
			}
		}
	}

	@Override
	public final Boolean hasMorePages() {
		// Returns true only when hasMore is set and the last page holds exactly 8 items. A last
		// page with any other count ends paging.
		boolean isLoad = false;
		if(hasMore && pages != null && pages.size() >= 0) {
			ListResult listResult = (ListResult) pages.get(pages.size() - 1);
			if(listResult.getItems().size() == 8){
				isLoad = true;
			}
		}
		return isLoad;
	}
}
