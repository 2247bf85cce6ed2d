/*
 * Lists favourite recommended messages, each row showing a title and a date, backed by
 * FavoriteRecommendStore. loadItems reads all stored messages, and reload turns the newest batch
 * in pendingItems into rows. Tapping a row opens the recommendation detail screen with the id,
 * title, date and detail under InfoDetailBaseActivity's keys. saveFavorite and saveAllFavorites
 * pass messages to the store's update and then reset the list.
 */
package cn.com.raldato.mobilebank.per.activity.salesinfo;

import android.content.Intent;
import android.os.Bundle;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.InfoDetailBaseActivity;
import cn.com.raldato.mobilebank.per.data.model.MessageItem;
import cn.com.raldato.mobilebank.per.storage.favorite.FavoriteRecommendStore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 推荐信息的收藏夹列表Controller
 *
 */
public class FavoriteListRecommendedMessageActivity extends FavoriteListBaseActivity {
	
	@Override
	public final void saveAllFavorites() {
		FavoriteRecommendStore favoriteRecommendStore = new FavoriteRecommendStore(this);
		@SuppressWarnings("unchecked")
		List<MessageItem> toRemove = (List<MessageItem>) pendingItems.get(pendingItems.size() - 1); 
		for (MessageItem messageItem : toRemove) {
			favoriteRecommendStore.update(messageItem);
		}
		resetList();
	}
	
	@Override
	public final void saveFavorite(int position) {
		@SuppressWarnings("unchecked")
		MessageItem messageItem = ((List<MessageItem>)pendingItems.get(0)).get(position);
		FavoriteRecommendStore favoriteRecommendStore = new FavoriteRecommendStore(this);
		favoriteRecommendStore.update(messageItem);
		resetList();
	}
	
	@Override
	public final Object loadItems() {
		FavoriteRecommendStore favoriteRecommendStore = new FavoriteRecommendStore(this);
		List<MessageItem> favoriteMessages = favoriteRecommendStore.loadAll();
		return favoriteMessages;
	}
	
	@Override
	public final void onItemSelected(int i) {		
		@SuppressWarnings("unchecked")
		MessageItem messageItem = ((List<MessageItem>)pendingItems.get(0)).get(i);
		Intent intent = new Intent("cn.com.raldato.mobilebank.per.action.todayrecommendeddetail");
		//传入message数据
		Bundle bundle = new Bundle();		
		bundle.putString(InfoDetailBaseActivity.messageIdKey, messageItem.getId());
		bundle.putString(InfoDetailBaseActivity.messageTitleKey, messageItem.getTitle());
		bundle.putString(InfoDetailBaseActivity.messageDateKey, messageItem.getDate());
		bundle.putString(InfoDetailBaseActivity.messageDetailKey, messageItem.getDetail());
		// Marks the detail screen as opened from favourites.
		bundle.putBoolean("is_favorite", true);
		intent.putExtras(bundle);		
		startActivity(intent);
	}
	
	@Override
	public final void reload() {
		/** 如果没有数据被加载进来，那么什么都不要做 */
		if(!(pendingItems == null || pendingItems.size() <= 0)) {
			/** 把加载进来的数据转入真正显示出来的列表中 */
			@SuppressWarnings("unchecked")
			List<MessageItem> datas = (List<MessageItem>) pendingItems.get(pendingItems.size() - 1); 
			for(MessageItem messageItem : datas) { //data
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("title", messageItem.getTitle());
				// The date is shown as the subtitle; no image key is set, so rows carry text only.
				item.put("subtitle", messageItem.getDate());			
				items.add(item);					
			}
		}
	}
	
	@Override
	public final String getDialogMessage() {
		return getResources().getString(R.string.today_recommended_loading);
	}
}
