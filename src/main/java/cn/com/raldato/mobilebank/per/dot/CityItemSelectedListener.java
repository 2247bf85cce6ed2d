/*
 * Handles a province choice: shows it on the province button, resets the city list to one prompt
 * row, asks branchQuery to load that province's cities, and binds a new adapter over the list to
 * the district spinner.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import cn.com.raldato.mobilebank.per.xml.model.Catalog;

class CityItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final NodeSearchFragment	owner;

	CityItemSelectedListener(NodeSearchFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
		owner.provinceButton
				.setText((CharSequence) owner.provinceList.get(pos));
		owner.cityList.clear();
		owner.cityList.add("请选择所在城市");
		// Position 0 is the prompt row, so only pos > 0 loads cities, and the tag index is pos -
		// 1; for example pos 3 reads tag 2 of provinceCatalog.
		if (pos > 0) {
			// 获取当前分类
			Catalog.Tag targetNode = owner.branchQuery.provinceCatalog.getTags()
					.get(pos - 1);
			// The loading indicator is shown and selectedIndex updated only when the province
			// changes; choosing the same one again reloads cities without it.
			if (owner.selectedIndex != pos) {
				// 设置当前分类
				owner.showLoading();
				owner.branchQuery
						.loadCities(targetNode.getLabel());
				owner.selectedIndex = pos;
			} else {
				owner.branchQuery
						.loadCities(targetNode.getLabel());
			}
		}
		// The adapter and setList get the same cityList, so the spinner's list and its adapter
		// share one list.
		owner.cityAdapter = new ArrayAdapter<String>(
				owner.context,
				android.R.layout.simple_spinner_item,
				owner.cityList);
		// Specify the layout to use when the list of choices appears
		owner.cityAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Associate list with cities spinner
		owner.districtSpinner.setList(owner.cityList);
		owner.districtSpinner.setText("请选择所在城市");

		owner.districtSpinner.setAdapter(owner.cityAdapter);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// do nothing
	}
}
