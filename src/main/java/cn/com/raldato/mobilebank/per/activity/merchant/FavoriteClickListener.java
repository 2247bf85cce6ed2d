package cn.com.raldato.mobilebank.per.activity.merchant;

import android.view.View;

import cn.com.raldato.mobilebank.per.data.favorite.FavoritesManager;

/**
 * 收藏医院
 */
class FavoriteClickListener implements View.OnClickListener {

	private MedicineNearbyDetailActivity activity;
	private FavoritesManager manager;

	FavoriteClickListener(MedicineNearbyDetailActivity activity, FavoritesManager manager) {
		this.activity = activity;
		this.manager = manager;
	}

	public void onClick(View v) {
		manager.add(activity.merchantInfo);
		activity.handler.sendMessage(activity.handler.obtainMessage(0, "已加入收藏夹"));
	}
}
