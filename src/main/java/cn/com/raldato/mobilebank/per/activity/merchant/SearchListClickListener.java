package cn.com.raldato.mobilebank.per.activity.merchant;

import android.view.View;

/**
 * 重新查找优惠
 */
class SearchListClickListener implements View.OnClickListener {

	private CouponsSearchListActivity activity;

	SearchListClickListener(CouponsSearchListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
