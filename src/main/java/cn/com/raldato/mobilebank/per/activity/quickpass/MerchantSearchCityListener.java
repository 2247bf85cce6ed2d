package cn.com.raldato.mobilebank.per.activity.quickpass;

import android.view.View;

/**
 * 选择城市
 */
class MerchantSearchCityListener implements View.OnClickListener {

	private MobileMerchantSearchActivity activity;

	MerchantSearchCityListener(MobileMerchantSearchActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.provinceSpinner.performClick();
	}
}
