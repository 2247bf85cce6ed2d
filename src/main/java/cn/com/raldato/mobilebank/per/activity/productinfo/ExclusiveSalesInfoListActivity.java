/*
 * Lists exclusive-sales news on top of InfoListBaseActivity. This subclass supplies the layout and
 * row view ids, a request URL carrying the device MAC address, a DefaultInfoDataSource as the page
 * loader, and the mapping from InfoPage items to title and subtitle rows. fillListData and
 * hasMorePages both read the last entry of pages. openInfoDetail walks all pages to map a tapped
 * row back to its InfoItem and opens the detail screen with that item's fields. Pull-to-refresh is
 * turned off.
 */
package cn.com.raldato.mobilebank.per.activity.productinfo;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.InfoDetailBaseActivity;
import cn.com.raldato.mobilebank.per.activity.InfoListBaseActivity;
import cn.com.raldato.mobilebank.per.activity.Main;
import cn.com.raldato.mobilebank.per.common.DeviceUtil;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.data.DefaultInfoDataSource;
import cn.com.raldato.mobilebank.per.data.InfoDataSource;
import cn.com.raldato.mobilebank.per.data.model.InfoItem;
import cn.com.raldato.mobilebank.per.data.model.InfoPage;
import cn.com.raldato.mobilebank.per.views.TitleBarView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @description 热销商品列表资讯信息
 */
public class ExclusiveSalesInfoListActivity extends InfoListBaseActivity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 将当前页面添加到公共的页面集合中
		Main.activities.add(this);
		LinearLayout layout = (LinearLayout) findViewById(R.id.title_bar_layout);
		TitleBarView titleBar = new TitleBarView(this);
		layout.addView(titleBar.getView());
		titleBar.setTitle((String) getResources().getText(R.string.exclusive_sales_news));
		titleBar.setRightButton(R.drawable.refresh, null);	
		titleBar.setRightClickListener(new ExclusiveSalesInfoRefreshClickListener(this));
		titleBar.setLeftText((String) null);	
	}
	
	@Override
	public final String getRequestUrl() {
		String url = UrlConfig.getUrl("EXCLUSIVE_SALES_INFO_LIST_URL");
		// The device MAC address replaces the @mobileMac placeholder in the configured URL.
		String mobileMacAddress = DeviceUtil.getMacAddress(context);
		url = url.replace("@mobileMac", mobileMacAddress);
        return url;
	}
	
	@Override
	public final void openInfoDetail(int position) {
		// 获取所选记录
		position = position + 1;
		InfoItem item = null;

		int indexOfItem = 0;
		Iterator itor = pages.iterator();
		while(itor.hasNext()) {
			InfoPage currentPage = (InfoPage) itor.next();
			if(position <= indexOfItem + currentPage.getItems().size()) {
				item = (InfoItem) currentPage.getItems().get(position - indexOfItem - 1);
				break;
			} else {
				indexOfItem += currentPage.getItems().size();
			}
		}

		Intent intent = new Intent(
				"cn.com.raldato.mobilebank.per.action.exclusivesalesinfodetail");
		Bundle bundle = new Bundle();
		// 设置名称
		bundle.putString(InfoDetailBaseActivity.topBarTitleKey, (String) getResources().getText(R.string.exclusive_sales_news));
		bundle.putString(InfoDetailBaseActivity.messageIdKey,item.getId());
		bundle.putString(InfoDetailBaseActivity.messageTitleKey,item.getTitle());
		bundle.putString(InfoDetailBaseActivity.messageDateKey,item.getDate());
		bundle.putString(InfoDetailBaseActivity.messageDetailKey,item.getDetail());
		bundle.putString(InfoDetailBaseActivity.imgUrlKey,item.getImgUrl());
		bundle.putString(InfoDetailBaseActivity.beginDateKey,item.getBeginDate());
		bundle.putString(InfoDetailBaseActivity.endDateKey,item.getEndDate());
		// The detail screen is always told the item is of the date-range type, so it shows the
		// begin and end dates rather than a publish date.
		bundle.putInt("info_type",InfoItem.TYPE_DATE_RANGE);

		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Search text changes have no effect on this list.
	 */
	@Override
	public final void onSearchQueryChanged(String text) {
	}
	
	@Override
	public final void fillListData() {
		// Only the last page is converted, so rows from earlier pages already in dataList are
		// kept, and each item's date becomes its subtitle.
		InfoPage page = (InfoPage) pages.get(pages.size() - 1);
		List items = page.getItems();
		Iterator itor = items.iterator();
		while (itor.hasNext()) {
			InfoItem item = (InfoItem) itor.next();
			Map map = new HashMap();
			map.put("title", item.getTitle());
			map.put("subtitle", item.getDate());
			dataList.add(map);
		}
	}

	/**
	 * The key order matches getItemViewIds: title fills the title view and subtitle fills the
	 * subtitle view.
	 */
	@Override
	public final String[] getListFromKeys() {
		return new String[] { "title","subtitle" };
	}

	@Override
	public final int[] getItemViewIds() {
		return new int[] { R.id.lifeservice_todayrecommend_listview_item_title, R.id.lifeservice_todayrecommend_listview_item_subtitle };
	}

	@Override
	public final int getItemLayoutId() {
		return R.layout.lifeservice_today_recommend_infolist_item;
	}

	@Override
	public final int getListViewId() {
		return R.id.lifeservice_today_recommended_listview;
	}
	
	@Override
	public final String getLoadingText() {
		return (String) getResources().getText(R.string.salesinfo_list_loading);
	}


	@Override
	public final int getLayoutId() {
		return R.layout.lifeservice_todayrecommended;
	}
	
	@Override
	public final InfoDataSource createPageLoader() {
		InfoDataSource pageLoader = new DefaultInfoDataSource();
		return pageLoader;
	}

	/**
	 * More pages remain while the last page's current page number is below its total. For example,
	 * page 2 of 3 returns true and page 3 of 3 returns false.
	 */
	@Override
	public final Boolean hasMorePages() {
		InfoPage page = (InfoPage) pages.get(pages.size() - 1);
		if (page.getCurrentPage() < page.getTotalPages()) {
			return true;
		}
		return false;
	}

	@Override
	public final boolean supportsPullRefresh() {
		return false;
	}
}
