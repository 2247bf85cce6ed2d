/*
 * Click handler that opens the search fragment's city spinner by simulating a click on it, and
 * does nothing while the spinner is null.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.view.View;

/*
 * 搜索控制
 */
class SearchPerformClickListener2 implements
		android.view.View.OnClickListener {
	final NodeSearchFragment	owner;

	SearchPerformClickListener2(NodeSearchFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View v) {
		if (owner.citySpinner != null) {
			owner.citySpinner.performClick();
		}
	}
}
