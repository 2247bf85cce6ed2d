package cn.com.raldato.mobilebank.per.activity.quickpass;

import android.view.View;
import android.widget.AdapterView;

/**
 * 商户种类
 */
class NearbyTypeSelectedListener implements AdapterView.OnItemSelectedListener {

	private QuickPassNearbyListActivity activity;

	NearbyTypeSelectedListener(QuickPassNearbyListActivity activity) {
		this.activity = activity;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (position != activity.businessType) {
			activity.businessType = position;
			activity.resetList();
		}
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}
}
