/*
 * Spinner selection handler that puts the chosen entry of the search fragment's city list on its
 * city button. Clearing the selection changes nothing.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.view.View;
import android.widget.AdapterView;

class AreaItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final NodeSearchFragment	owner;

	AreaItemSelectedListener(NodeSearchFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
		// pos indexes cityList directly, so the list must match the spinner's item order.
		owner.cityButton.setText((CharSequence) owner.cityList.get(pos));
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// do nothing
	}
}
