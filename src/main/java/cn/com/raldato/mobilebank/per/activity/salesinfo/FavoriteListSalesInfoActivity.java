/*
 * Lists the sales-news items saved in the local favorites store and opens a detail screen for a
 * tapped one. loadItems reads every stored item from FavoriteAnnouncementStore, and the base class
 * keeps the loaded lists in pendingItems. reload turns the newest of those lists into title/date
 * rows in items. Selection and favoriting read the first entry of pendingItems as the item list,
 * so both need at least one load to have finished first. The two saving methods add to the store
 * and then call resetList.
 */
package cn.com.raldato.mobilebank.per.activity.salesinfo;

import android.content.Intent;
import android.os.Bundle;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.InfoDetailBaseActivity;
import cn.com.raldato.mobilebank.per.activity.Main;
import cn.com.raldato.mobilebank.per.data.model.InfoItem;
import cn.com.raldato.mobilebank.per.storage.favorite.FavoriteAnnouncementStore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收藏夹中的优惠快讯
 */
public class FavoriteListSalesInfoActivity extends FavoriteListBaseActivity {

	@Override
	public String getDialogMessage() {
		return getResources().getString(R.string.salesinfo_list_loading);
	}

	@Override
	public Object loadItems() {
		FavoriteAnnouncementStore store = new FavoriteAnnouncementStore(this);
		return store.getAll();
	}

	@Override
	public final void onItemSelected(int which) {
		// which is used directly as an index into the first loaded list, so the row order must
		// match the list order; a position past the end throws IndexOutOfBoundsException.
		InfoItem item = (InfoItem) ((List) pendingItems.get(0)).get(which);
		Intent favIntent = new Intent("cn.com.raldato.mobilebank.per.action.salesinfodetail");
		Bundle myBundle = new Bundle();
		myBundle.putString(InfoDetailBaseActivity.topBarTitleKey, getTitleText2());
		myBundle.putString(InfoDetailBaseActivity.messageIdKey, item.getMessageId());
		myBundle.putString(InfoDetailBaseActivity.messageTitleKey, item.getTitle());
		myBundle.putString(InfoDetailBaseActivity.messageDateKey, item.getDate());
		myBundle.putString(InfoDetailBaseActivity.messageDetailKey, item.getDetail());
		myBundle.putString(InfoDetailBaseActivity.imgUrlKey, item.getImageUrl());
		myBundle.putString(InfoDetailBaseActivity.beginDateKey, item.getBeginDate());
		myBundle.putString(InfoDetailBaseActivity.endDateKey, item.getEndDate());
		myBundle.putInt("info_type", this.getInfoType());
		// The detail screen reads this flag to add its favorites back button and to leave out the
		// share button.
		myBundle.putBoolean("is_favorite", true);
		favIntent.putExtras(myBundle);
		startActivity(favIntent);
	}

	@Override
	public final void reload() {
		if (pendingItems != null && pendingItems.size() > 0) {
			// Only the newest loaded list is appended to items, so running reload twice for the
			// same load adds its rows twice.
			for (InfoItem article : (List<InfoItem>) pendingItems.get(pendingItems.size() - 1)) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("title", article.getTitle());
				map.put("subtitle", article.getDate());
				items.add(map);
			}
		}
	}

	/**
	 * 收藏某一条
	 */
	@Override
	public final void saveFavorite(int whichToFav) {
		InfoItem itemToSave = (InfoItem) ((List) pendingItems.get(0)).get(whichToFav);
		FavoriteAnnouncementStore store = new FavoriteAnnouncementStore(this);
		store.add(itemToSave);
		resetList();
	}

	@Override
	public final void saveAllFavorites() {
		// With pendingItems empty, size() - 1 is -1 and get throws, so at least one list must
		// already be loaded.
		List<InfoItem> all = (List<InfoItem>) this.pendingItems.get(this.pendingItems.size() - 1);
		FavoriteAnnouncementStore store = new FavoriteAnnouncementStore(this);
		for (InfoItem iitem : all) {
			store.add(iitem);
		}
		resetList();
	}

	public int getInfoType() {
		return InfoItem.SALES_NEWS_TYPE;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Main.activities.add(this);
	}
}
