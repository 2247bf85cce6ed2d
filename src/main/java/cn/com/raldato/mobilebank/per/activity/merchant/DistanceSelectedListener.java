package cn.com.raldato.mobilebank.per.activity.merchant;

import android.view.View;
import android.widget.AdapterView;

/**
 * 距离范围: 5、3、1公里
 */
class DistanceSelectedListener implements AdapterView.OnItemSelectedListener {

	private MerchantNearbyListActivity activity;

	DistanceSelectedListener(MerchantNearbyListActivity activity) {
		this.activity = activity;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		int range = new int[] { 5000, 3000, 1000 }[Math.min(position, 2)];
		if (range != activity.searchRange) {
			activity.searchRange = range;
			activity.setupAdapter();
		}
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}
}
