package cn.com.raldato.mobilebank.per.activity.quickpass;

import android.view.View;
import android.content.Intent;

/**
 * 地图模式
 */
class NearbyMapClickListener implements View.OnClickListener {

	private QuickPassNearbyListActivity activity;

	NearbyMapClickListener(QuickPassNearbyListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.startActivity(new Intent("cn.com.raldato.mobilebank.per.action.quickpass.nearby.map")
				.putExtra("businessType", activity.businessType).putExtra("range", activity.range));
	}
}
