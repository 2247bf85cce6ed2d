package cn.com.raldato.mobilebank.per.activity.merchant;

import android.view.View;

/**
 * 选商户类型
 */
class TypeSelectListener implements View.OnClickListener {

	private CouponsSearchActivity activity;

	TypeSelectListener(CouponsSearchActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.businessTypeSpinner.performClick();
	}
}
