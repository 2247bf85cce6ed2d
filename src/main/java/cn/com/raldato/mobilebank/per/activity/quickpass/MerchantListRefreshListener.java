package cn.com.raldato.mobilebank.per.activity.quickpass;

import android.view.View;

/**
 * 刷新
 */
class MerchantListRefreshListener implements View.OnClickListener {

	private MobileMerchantListActivity activity;

	MerchantListRefreshListener(MobileMerchantListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.setupAdapter();
	}
}
