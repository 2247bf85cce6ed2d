package cn.com.raldato.mobilebank.per.activity.quickpass;

import android.view.View;
import android.content.Intent;

/**
 * 搜索商户
 */
class NearbySearchClickListener implements View.OnClickListener {

	private QuickPassNearbyListActivity activity;

	NearbySearchClickListener(QuickPassNearbyListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.startActivity(new Intent(activity, MobileMerchantSearchActivity.class));
	}
}
