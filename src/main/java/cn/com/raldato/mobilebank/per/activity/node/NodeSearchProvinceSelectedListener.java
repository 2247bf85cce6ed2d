package cn.com.raldato.mobilebank.per.activity.node;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import cn.com.raldato.mobilebank.per.data.model.City;
import cn.com.raldato.mobilebank.per.data.model.Province;

/**
 * 选定省份: 城市列表换为该省的城市
 */
class NodeSearchProvinceSelectedListener implements AdapterView.OnItemSelectedListener {

	private NodeSearchActivity activity;

	NodeSearchProvinceSelectedListener(NodeSearchActivity activity) {
		this.activity = activity;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		Province province = (Province) activity.regionLoader.provinceData.getProvinces().get(position);
		activity.provinceSelectButton.setText(province.getName());
		activity.cityList.clear();
		for (Object c : province.getCities()) {
			activity.cityList.add(((City) c).getName());
		}
		activity.cityAdapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_item, activity.cityList);
		activity.cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		activity.citySpinner.setAdapter(activity.cityAdapter);
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}
}
