package cn.com.raldato.mobilebank.per.activity.quickpass;

import android.view.View;

/**
 * 选城市
 */
class CitySelectClickListener implements View.OnClickListener {

	private MobileMerchantSearchActivity activity;

	CitySelectClickListener(MobileMerchantSearchActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.citySpinner.performClick();
	}
}
