package cn.com.raldato.mobilebank.per.activity.merchant;

import android.view.View;

/**
 * 选商户类型
 */
class BusinessTypeClickListener implements View.OnClickListener {

	private MerchantNearbyListActivity activity;

	BusinessTypeClickListener(MerchantNearbyListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.businessTypeSpinner.performClick();
	}
}
