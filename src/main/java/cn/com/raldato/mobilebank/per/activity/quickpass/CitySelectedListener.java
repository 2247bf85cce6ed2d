package cn.com.raldato.mobilebank.per.activity.quickpass;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选定城市
 */
class CitySelectedListener implements AdapterView.OnItemSelectedListener {

	private MobileMerchantSearchActivity activity;

	CitySelectedListener(MobileMerchantSearchActivity activity) {
		this.activity = activity;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.cityButton.setText(activity.cityList.get(position).toString());
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}
}
