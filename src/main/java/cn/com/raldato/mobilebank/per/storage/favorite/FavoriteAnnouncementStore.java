package cn.com.raldato.mobilebank.per.storage.favorite;

import android.content.Context;

import cn.com.raldato.mobilebank.per.data.favorite.FavoritesManager;
import cn.com.raldato.mobilebank.per.data.model.InfoItem;

/**
 * 资讯(优惠快讯、公告)的收藏
 */
public class FavoriteAnnouncementStore extends FavoritesManager {

	public FavoriteAnnouncementStore(Context context) {
		super(context, "FAVORITE_INFO", InfoItem.class);
	}
}
