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
		NodeSearchActivity a = activity;
		Province province = (Province) a.regionLoader.provinceData.getProvinces().get(position);
		a.provinceSelectButton.setText(province.getName());
		a.cityList.clear();
		for (Object c : province.getCities()) {
			a.cityList.add(((City) c).getName());
		}
		a.cityAdapter = new ArrayAdapter(a, android.R.layout.simple_spinner_item, a.cityList);
		a.cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		a.citySpinner.setAdapter(a.cityAdapter);
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}
}
