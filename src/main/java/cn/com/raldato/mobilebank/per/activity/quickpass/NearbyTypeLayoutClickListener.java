package cn.com.raldato.mobilebank.per.activity.quickpass;

import android.view.View;

/**
 * 选商户种类
 */
class NearbyTypeLayoutClickListener implements View.OnClickListener {

	private QuickPassNearbyListActivity activity;

	NearbyTypeLayoutClickListener(QuickPassNearbyListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.businessTypeSpinner.performClick();
	}
}
