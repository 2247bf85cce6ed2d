/*
 * Lists favourite announcements: it loads stored announcements from FavoriteAnnouncementStore and
 * supplies the announcement info type, the loading dialog text and the title for the parent sales
 * info screen.
 */
package cn.com.raldato.mobilebank.per.activity.salesinfo;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.data.model.InfoItem;
import cn.com.raldato.mobilebank.per.storage.favorite.FavoriteAnnouncementStore;

public class FavoriteListNewestAnnouncementActivity extends FavoriteListSalesInfoActivity {
	/**
	 * 读取收藏的公告
	 */
	@Override
	public final Object loadItems() {
		FavoriteAnnouncementStore favoriteAnnouncementStore = new FavoriteAnnouncementStore(this);
		// The store's result is returned as is, typed only as Object.
		Object favoriteAnnouncements = favoriteAnnouncementStore.loadAnnouncements();
		return favoriteAnnouncements;			
	}

	/**
	 * 加载框要显示的文字内容
	 */
	@Override
	public final String getDialogMessage() {
		return getResources().getString(R.string.newesetannouncement_list_loading);
	}

	/** 
	 * 公告的信息类型
	 */
	@Override
	public final int getInfoType() {
		return InfoItem.TYPE_ANNOUNCEMENT;
	}

	/** 
	 * 标题文字
	 */
	@Override
	public final String getTitleText2() {
		return (String)getResources().getText(R.string.newest_announcements);
	}
}
