package cn.com.raldato.mobilebank.per.activity.merchant;

import android.view.View;

/**
 * 返回优惠券列表
 */
class BackListener implements View.OnClickListener {

	private CouponsNearbyDetailActivity activity;

	BackListener(CouponsNearbyDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
