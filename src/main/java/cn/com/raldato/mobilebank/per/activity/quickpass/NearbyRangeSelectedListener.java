package cn.com.raldato.mobilebank.per.activity.quickpass;

import android.view.View;
import android.widget.AdapterView;

/**
 * 距离范围: 5、3、1公里
 */
class NearbyRangeSelectedListener implements AdapterView.OnItemSelectedListener {

	private QuickPassNearbyListActivity activity;

	NearbyRangeSelectedListener(QuickPassNearbyListActivity activity) {
		this.activity = activity;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		int range = new int[] { 5000, 3000, 1000 }[Math.min(position, 2)];
		if (range != activity.range) {
			activity.range = range;
			activity.resetList();
		}
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}
}
