package cn.com.raldato.mobilebank.per.activity.merchant;

import android.view.View;
import android.widget.AdapterView;

/**
 * 商户类型
 */
class BusinessTypeSelectedListener implements AdapterView.OnItemSelectedListener {

	private MerchantNearbyListActivity activity;

	BusinessTypeSelectedListener(MerchantNearbyListActivity activity) {
		this.activity = activity;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (position != activity.businessType) {
			activity.businessType = position;
			activity.setupAdapter();
		}
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}
}
