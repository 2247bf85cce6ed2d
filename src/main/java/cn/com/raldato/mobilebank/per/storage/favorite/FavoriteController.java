package cn.com.raldato.mobilebank.per.storage.favorite;

import android.content.Context;

import cn.com.raldato.mobilebank.per.data.favorite.FavoritesManager;
import cn.com.raldato.mobilebank.per.data.model.MerchantInfo;

/**
 * 特约商户的收藏
 */
public class FavoriteController extends FavoritesManager {

	public FavoriteController(Context context) {
		super(context, "FAVORITE_MERCHANT", MerchantInfo.class);
	}
}
