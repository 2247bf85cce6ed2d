package cn.com.raldato.mobilebank.per.storage.favorite;

import android.content.Context;

import cn.com.raldato.mobilebank.per.data.favorite.FavoritesManager;
import cn.com.raldato.mobilebank.per.data.model.MessageItem;

/**
 * 今日推荐的收藏
 */
public class FavoriteRecommendStore extends FavoritesManager {

	public FavoriteRecommendStore(Context context) {
		super(context, "FAVORITE_RECOMMEND", MessageItem.class);
	}
}
