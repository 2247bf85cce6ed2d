package cn.com.raldato.mobilebank.per.activity.salesinfo;

import android.view.View;

/**
 * 返回收藏夹
 */
class FavoritesTitleClickListener implements View.OnClickListener {

	private FavoriteListBaseActivity activity;

	FavoritesTitleClickListener(FavoriteListBaseActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
