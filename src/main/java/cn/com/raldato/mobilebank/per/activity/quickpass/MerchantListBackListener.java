package cn.com.raldato.mobilebank.per.activity.quickpass;

import android.view.View;

/**
 * 返回
 */
class MerchantListBackListener implements View.OnClickListener {

	private MobileMerchantListActivity activity;

	MerchantListBackListener(MobileMerchantListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
