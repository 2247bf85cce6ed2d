package cn.com.raldato.mobilebank.per.activity.quickpass;

import android.view.View;

/**
 * 选距离
 */
class NearbyRangeLayoutClickListener implements View.OnClickListener {

	private QuickPassNearbyListActivity activity;

	NearbyRangeLayoutClickListener(QuickPassNearbyListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.rangeSpinner.performClick();
	}
}
