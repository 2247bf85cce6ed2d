package cn.com.raldato.mobilebank.per.activity.node;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选定城市
 */
class NodeSearchCitySelectedListener implements AdapterView.OnItemSelectedListener {

	private NodeSearchActivity activity;

	NodeSearchCitySelectedListener(NodeSearchActivity activity) {
		this.activity = activity;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.citySelectButton.setText((String) activity.cityList.get(position));
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}
}
