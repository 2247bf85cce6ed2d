package cn.com.raldato.mobilebank.per.activity.merchant;

import android.view.View;

/**
 * 返回商户信息
 */
class MerchantInfoClickListener implements View.OnClickListener {

	private CouponsSearchMerchant activity;

	MerchantInfoClickListener(CouponsSearchMerchant activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
