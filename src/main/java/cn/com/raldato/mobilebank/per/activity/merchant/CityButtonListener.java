package cn.com.raldato.mobilebank.per.activity.merchant;

import android.view.View;

/**
 * 选城市
 */
class CityButtonListener implements View.OnClickListener {

	private CouponsSearchActivity activity;

	CityButtonListener(CouponsSearchActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.citySpinner.performClick();
	}
}
