package cn.com.raldato.mobilebank.per.activity.quickpass;

import android.view.View;

/**
 * 选商户类别
 */
class TypeSelectClickListener implements View.OnClickListener {

	private MobileMerchantSearchActivity activity;

	TypeSelectClickListener(MobileMerchantSearchActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.bankTypeSpinner.performClick();
	}
}
