package cn.com.raldato.mobilebank.per.activity.merchant;

import android.view.View;

/**
 * 选距离
 */
class DistanceClickListener implements View.OnClickListener {

	private MerchantNearbyListActivity activity;

	DistanceClickListener(MerchantNearbyListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.rangeSpinner.performClick();
	}
}
