package cn.com.raldato.mobilebank.per.activity.merchant;

import android.view.View;

/**
 * 找优惠
 */
class SearchClickListener implements View.OnClickListener {

	private CouponsSearchActivity activity;

	SearchClickListener(CouponsSearchActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		CouponsSearchActivity.openSearchList(activity);
	}
}
