package cn.com.raldato.mobilebank.per.activity.quickpass;

import android.view.View;

/**
 * 返回
 */
class MerchantSearchBackListener implements View.OnClickListener {

	private MobileMerchantSearchActivity activity;

	MerchantSearchBackListener(MobileMerchantSearchActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
