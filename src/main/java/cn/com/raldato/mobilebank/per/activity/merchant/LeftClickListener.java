package cn.com.raldato.mobilebank.per.activity.merchant;

import android.content.Intent;
import android.view.View;

/**
 * 商户搜索
 */
class LeftClickListener implements View.OnClickListener {

	private MerchantNearbyListActivity activity;

	LeftClickListener(MerchantNearbyListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.startActivity(new Intent("cn.com.raldato.mobilebank.per.action.merchant"));
	}
}
