/*
 * Paged sales-news list built on InfoListBaseActivity. The base class fetches pages from
 * getListUrl through DefaultInfoDataSource and keeps them in pages. After each page, loadListItems
 * appends that page's rows as maps. The keys from getFromKeys are bound by position to the view
 * ids from getToViewIds in the item layout. openDetail resolves a row back to its item and starts
 * the detail screen. onCreate opens the read-flag preferences and builds a title bar with a
 * refresh button. Subclasses override getListUrl, openDetail, getLoadingText and getTitleText to
 * show other feeds.
 */
package cn.com.raldato.mobilebank.per.activity.salesinfo;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
 * 优惠快讯列表
 */
public class NewsAnnouncementInfoListActivity extends InfoListBaseActivity {
	/**
	 * Name of the SharedPreferences file that holds read flags; onCreate opens it.
	 */
	private String readFlagKey = "IS_REED_GONGGAO";
	private String readYesValue = "YES_GONGGAO";
	private String readNoValue = "NO";

	@Override
	public String getListUrl() {
		return UrlConfig.getUrl("SALES_INFO_LIST_URL").replace("@mobileMac",
				DeviceUtil.getMacAddress(context));
	}

	@Override
	public void openDetail(int postion) {
		InfoItem item = null;

		// postion 是数据在List中的位置
		Log.e("TAG", "" + postion);
		int index = postion + 1;// postion从0开始，数据是显示从1开始。

		// 循环判断出所要显示的是第几页的item
		int pageStartItemIndex = 0;
		Iterator iterator = pages.iterator();
		while (iterator.hasNext()) {
			InfoPage page = (InfoPage) iterator.next();
			// index is 1-based and pageStartItemIndex counts the rows on earlier pages. The check
			// asks whether the row falls on this page, and index - start - 1 turns it back into a
			// 0-based position within the page.
			if (index <= pageStartItemIndex + page.getItems().size()) {
				item = (InfoItem) page.getItems().get(index - pageStartItemIndex - 1);
				break;
			}
			pageStartItemIndex += page.getItems().size();
		}

		Intent favIntent = new Intent("cn.com.raldato.mobilebank.per.action.salesinfodetail");
		Bundle myBundle = new Bundle();
		myBundle.putString(InfoDetailBaseActivity.topBarTitleKey, this.getTitleText());
		myBundle.putString(InfoDetailBaseActivity.messageIdKey, item.getMessageId());
		myBundle.putString(InfoDetailBaseActivity.messageTitleKey, item.getTitle());
		myBundle.putString(InfoDetailBaseActivity.messageDateKey, item.getDate());
		myBundle.putString(InfoDetailBaseActivity.messageDetailKey, item.getDetail());
		myBundle.putString(InfoDetailBaseActivity.imgUrlKey, item.getImageUrl());
		myBundle.putString(InfoDetailBaseActivity.beginDateKey, item.getBeginDate());
		myBundle.putString(InfoDetailBaseActivity.endDateKey, item.getEndDate());
		myBundle.putInt("info_type", InfoItem.SALES_NEWS_TYPE);
		favIntent.putExtras(myBundle);
		startActivity(favIntent);
	}

	/**
	 * 记录已读标记
	 */
	@Override
	public final void saveReadFlag(String value) {
		// The given value is used as both key and stored value, so a flag exists exactly when that
		// key is present. commit writes synchronously.
		preferences.edit().putString(value, value).commit();
	}

	/**
	 * 每加载完一页调用，把最新一页的数据加入列表
	 */
	@Override
	public final void loadListItems() {
		if (pages.size() != 0) {
			// Only the newest page is appended, so the rows stay in page order as long as this
			// runs once per loaded page.
			for (InfoItem article : (List<InfoItem>) ((InfoPage) pages.get(pages.size() - 1)).getItems()) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("title", article.getTitle());
				map.put("subtitle", article.getDate());
				// The message id fills two map entries, so both the image-resource view and the
				// message-id view of a row receive the same id.
				map.put("imageResource", article.getMessageId());
				map.put("messageId", article.getMessageId());

				items.add(map);
			}
		}
	}

	@Override
	public final String[] getFromKeys() {
		// Order matters because keys pair with getToViewIds by position. subtitle lands in the
		// ..._item_title view and title in the ..._item_subtitle view.
		return new String[] { "subtitle", "title", "imageResource", "messageId" };
	}

	@Override
	public final int[] getToViewIds() {
		return new int[] { R.id.lifeservice_todayrecommend_listview_item_title,
				R.id.lifeservice_todayrecommend_listview_item_subtitle,
				R.id.theimageresource, R.id.theSaleMessageId };
	}

	@Override
	public final int getItemLayoutId() {
		return R.layout.lifeservice_today_recommend_infolist_item;
	}

	@Override
	public final int getListViewId() {
		return R.id.lifeservice_today_recommended_listview;
	}

	/**
	 * 菊花的文字 */
	@Override
	public String getLoadingText() {
		return (String) getResources().getText(R.string.salesinfo_list_loading);
	}

	@Override
	public final int getLayoutId() {
		return R.layout.lifeservice_todayrecommended;
	}

	@Override
	public final InfoDataSource createDataSource() {
		return new DefaultInfoDataSource();
	}

	@Override
	public final Boolean hasMore() {
		// Reads the newest page, so with no pages loaded get(-1) throws. Example: page 2 of 3
		// returns true and page 3 of 3 returns false.
		InfoPage page = (InfoPage) pages.get(pages.size() - 1);
		return page.getPageIndex() < page.getPageCount();
	}

	@Override
	public final boolean isLoadMoreEnabled() {
		return false;
	}

	/**
	 * 当前的activity是活动的什么页*/
	public String getTitleText() {
		return (String) getResources().getText(R.string.sales_news);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Main.activities.add(this);
		// preferences must be assigned here because saveReadFlag calls edit() on it.
		preferences = getSharedPreferences(readFlagKey, MODE_PRIVATE);
		// titlebar
		LinearLayout titlelarout = (LinearLayout) findViewById(R.id.title_bar_layout);
		TitleBarView tbv = new TitleBarView(this);
		titlelarout.addView(tbv.getView());
		// getTitleText can be overridden, so a subclass's own title shows here.
		tbv.setTitle(this.getTitleText());
		tbv.addRightButton(R.drawable.refresh, null);
		tbv.setRightListener(new NewsRefreshListener(this));
		tbv.setLeftText((String) null);

	}
}
