/*
 * Spinner listener for province selection: it shows the chosen province, resets the city list to a
 * single placeholder entry and, for a newly chosen real province, starts loading that province's
 * cities. The city spinner then gets a fresh adapter over the shared cityList.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import cn.com.raldato.mobilebank.per.xml.model.Catalog;

/**
 * 选择省份类型
 * 
 */
class ProvinceSelectedListener implements AdapterView.OnItemSelectedListener {
	final FoundNodeSearchFragment fragment;
    
	ProvinceSelectedListener(FoundNodeSearchFragment fragment) {
		super();
		this.fragment = fragment;
	}

	public void onItemSelected(AdapterView< ? > adapterView, View view,
            int position, long id) {
        /**
         * 设置省份按钮名称
         */
        fragment.provinceButton.setText(fragment.provinceList.get(position));
        /**
         * 刷新城市列表
         */
        fragment.cityList.clear();
        // Entry 0 of both lists is a placeholder, so a real province at spinner position p maps to
        // catalog tag p - 1; for example, position 3 uses tag 2.
        fragment.cityList.add("请选择所在城市");
        // 如果选择的是第0个，则不请求城市列表
        if (position > 0) {
            // 请求该省所在的城市列表
            Catalog.Tag tag = fragment.dataLoader.provinceCatalog.getTags().get(position - 1);
            // 如果不是当前选中的省份，则重新加载城市信息
            if (fragment.selectedType != position) {
                /**
                 * 显示加载提示框
                 */
                fragment.showLoadingDialog();
                fragment.dataLoader.loadCities(tag.getLabel());
                // 设置当前省份类型
                fragment.selectedType = position;
            }

        } else {
            // Choosing the placeholder also updates selectedType, so picking a province again
            // afterwards triggers a new load.
            fragment.selectedType = position;
        }
        /** 定义城市适配器 */
        fragment.cityAdapter = new ArrayAdapter< String >(fragment.context,
                android.R.layout.simple_spinner_item, fragment.cityList);
        fragment.cityAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fragment.citySpinner.setList(fragment.cityList);
        fragment.citySpinner.setText("请选择所在城市");
        fragment.citySpinner.setAdapter(fragment.cityAdapter);
    }

    public void onNothingSelected(AdapterView< ? > adapterView) {

    }
}
