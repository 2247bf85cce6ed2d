package cn.com.raldato.mobilebank.per.activity.merchant;

import android.view.View;
import android.widget.AdapterView;

/**
 * 距离范围: 1、3、5公里
 */
class RangeSelectListener implements AdapterView.OnItemSelectedListener {

	private CouponsNearbyListActivity activity;

	RangeSelectListener(CouponsNearbyListActivity activity) {
		this.activity = activity;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		int range = new int[] { 1000, 3000, 5000 }[Math.min(position, 2)];
		if (range != activity.searchRange) {
			activity.searchRange = range;
			activity.setupAdapter();
		}
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}
}
