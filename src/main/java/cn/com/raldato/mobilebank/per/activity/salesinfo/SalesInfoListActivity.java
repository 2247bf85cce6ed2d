/*
 * Sales-news list built on SalesInfoListBaseActivity, which keeps loaded pages in pendingItems and
 * rows in items. reload appends the newest page's rows after each load, and hasMoreData compares
 * the page index with the page count. onItemSelected resolves a row position across pages and
 * starts the detail screen. onItemMessage stores read flags in the preferences that onCreate opens
 * from readFlagKey. onCreate also builds a title bar whose refresh button uses
 * SalesRefreshListener.
 */
package cn.com.raldato.mobilebank.per.activity.salesinfo;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.InfoDetailBaseActivity;
import cn.com.raldato.mobilebank.per.activity.Main;
import cn.com.raldato.mobilebank.per.activity.SalesInfoListBaseActivity;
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
 * 优惠快讯
 */
public class SalesInfoListActivity extends SalesInfoListBaseActivity {
	/**
	 * This preferences file name differs from the announcement list's, so the two lists keep
	 * separate read flags.
	 */
	private String readFlagKey = "IS_REED_YOUHUIKUAIXUN";
	private String yesValue = "YES";
	private String noValue = "NO";

	@Override
	public final void onItemMessage(String value) {
		// The value is both key and stored value, and commit writes synchronously.
		preferences.edit().putString(value, value).commit();
	}

	@Override
	public void onItemSelected(int which) {
		InfoItem item = null;

		// which 是数据在List中的位置
		int index = which + 1;// which从0开始，数据是显示从1开始。

		// 循环判断出所要显示的是第几页的item
		int pageStartItemIndex = 0;
		// Here pendingItems holds InfoPage objects, one per loaded page.
		Iterator iterator = pendingItems.iterator();
		while (iterator.hasNext()) {
			InfoPage page = (InfoPage) iterator.next();
			// Example: with two pages of 20 rows and which = 25, index is 26. The first page fails
			// (26 > 20) and the start becomes 20. The second page gives get(26 - 20 - 1) = get(5),
			// its sixth row.
			if (index <= pageStartItemIndex + page.getItems().size()) {
				item = (InfoItem) page.getItems().get(index - pageStartItemIndex - 1);
				break;
			}
			pageStartItemIndex += page.getItems().size();
		}
		Intent favIntent = new Intent(
				"cn.com.raldato.mobilebank.per.action.salesinfodetail");
		Bundle myBundle = new Bundle();
		myBundle.putString(InfoDetailBaseActivity.topBarTitleKey, getTitleText2());
		myBundle.putString(InfoDetailBaseActivity.messageIdKey,
				item.getMessageId());
		myBundle.putString(InfoDetailBaseActivity.messageTitleKey,
				item.getTitle());
		myBundle.putString(InfoDetailBaseActivity.messageDateKey,
				item.getDate());
		myBundle.putString(InfoDetailBaseActivity.messageDetailKey,
				item.getDetail());

		myBundle.putString(InfoDetailBaseActivity.imgUrlKey, item.getImageUrl());

		myBundle.putString(InfoDetailBaseActivity.beginDateKey,
				item.getBeginDate());
		myBundle.putString(InfoDetailBaseActivity.endDateKey, item.getEndDate());

		// No is_favorite flag is sent, so the detail screen offers the share button for this item.
		myBundle.putInt("info_type", InfoItem.SALES_NEWS_TYPE);

		favIntent.putExtras(myBundle);
		startActivity(favIntent);
	}

	/**
	 * 每加载完一页调用，把最新一页的数据加入列表
	 */
	@Override
	public void reload() {
		if (pendingItems.size() != 0) {

			// Only the newest page is added, so this must run once per loaded page to keep the
			// rows complete and in order.
			for (InfoItem article : (List<InfoItem>) ((InfoPage) pendingItems.get(pendingItems.size() - 1))
					.getItems()) {

				Map<String, Object> map = new HashMap<String, Object>();
				map.put("title", article.getTitle());
				map.put("subtitle", article.getDate());

				map.put("imageResource", article.getMessageId());
				// The message id fills both the image-resource entry and the message-id entry of
				// the row.
				map.put("messageId", article.getMessageId());
				items.add(map);
			}
		}

	}

	@Override
	public String getDialogMessage() {
		return (String) getResources().getText(R.string.salesinfo_list_loading);
	}
	public String getTitleText2() {
		return (String) getResources().getText(R.string.sales_news);
	}
	@Override
	public Boolean hasMoreData() {
		// At least one page must be loaded, since get(-1) throws. Example: page 1 of 1 returns
		// false.
		InfoPage page = (InfoPage) pendingItems.get(pendingItems.size() - 1);
		return page.getPageIndex() < page.getPageCount();
	}

	@Override
	public int getLayoutId() {
		return R.layout.lifeservice_todayrecommended;
	}

	@Override
	public int getListViewId() {
		return R.id.lifeservice_today_recommended_listview;
	}

	@Override
	public final String getTitleText() {
		// This returns the configured list URL with "@mobileMac" replaced. The title bar text
		// comes from getTitleText2.
		return UrlConfig.getUrl("SALES_INFO_LIST_URL").replace("@mobileMac",
				DeviceUtil.getMacAddress(context));
	}

	@Override
	public final InfoDataSource createDataSource() {
		return new DefaultInfoDataSource();
	}

	@Override
	public int getItemLayoutId() {
		return R.layout.lifeservice_today_recommend_infolist_item;
	}

	@Override
	public String[] getFromKeys() {
		// Keys pair with getToIds by position, so subtitle goes to the ..._item_title view and
		// title to the ..._item_subtitle view.
		return new String[] { "subtitle", "title", "imageResource",
				"messageId" };
	}

	@Override
	public int[] getToIds() {
		return new int[] {
				R.id.lifeservice_todayrecommend_listview_item_title,
				R.id.lifeservice_todayrecommend_listview_item_subtitle,
				R.id.theimageresource, R.id.theSaleMessageId };
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Main.activities.add(this);
		// preferences must be assigned here because onItemMessage calls edit() on it.
		preferences = getSharedPreferences(readFlagKey, MODE_PRIVATE);
		LinearLayout titlelarout = (LinearLayout) findViewById(R.id.title_bar_layout);
		TitleBarView tbv = new TitleBarView(this);
		titlelarout.addView(tbv.getView());
		tbv.setTitle(getTitleText2());
		tbv.addRightButton(R.drawable.refresh, null);
		tbv.setRightListener(new SalesRefreshListener(this));
		tbv.setLeftText((String) null);

	}
}
