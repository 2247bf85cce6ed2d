package cn.com.raldato.mobilebank.per.activity.merchant;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选定城市
 */
class CitySelectListener implements AdapterView.OnItemSelectedListener {

	private CouponsSearchActivity activity;

	CitySelectListener(CouponsSearchActivity activity) {
		this.activity = activity;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.citySelectButton.setText((String) activity.cityAdapter.getItem(position));
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}
}
