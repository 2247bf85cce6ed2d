/*
 * Spinner listener that copies the chosen city name onto the city button.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选择城市类型
 * 
 */
class CitySelectedListener implements AdapterView.OnItemSelectedListener {
	
	final FoundNodeSearchFragment fragment;
	
    CitySelectedListener(FoundNodeSearchFragment fragment){
    	this.fragment = fragment;
    }
	
    public void onItemSelected(AdapterView< ? > adapterView, View view,
            int position, long id) {
        // position indexes cityList directly, which works because ProvinceSelectedListener builds
        // the city spinner's adapter from this same list, placeholder included.
        fragment.cityButton.setText(fragment.cityList.get(position));
    }

    public void onNothingSelected(AdapterView< ? > adapterView) {

    }
}
