package cn.com.raldato.mobilebank.per.activity.quickpass;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选定省份: 刷新城市列表
 */
class ProvinceSelectedListener implements AdapterView.OnItemSelectedListener {

	private MobileMerchantSearchActivity activity;

	ProvinceSelectedListener(MobileMerchantSearchActivity activity) {
		this.activity = activity;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		MobileMerchantSearchActivity.refreshCitySpinner(activity);
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}
}
