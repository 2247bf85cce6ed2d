package cn.com.raldato.mobilebank.per.activity.merchant;

import android.view.View;

/**
 * 刷新
 */
class RefreshListener implements View.OnClickListener {

	private CouponsNearbyListActivity activity;

	RefreshListener(CouponsNearbyListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.setupAdapter();
	}
}
