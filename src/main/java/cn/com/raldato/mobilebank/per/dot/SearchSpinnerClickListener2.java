/*
 * Click handler that passes the click on to the district spinner through performClick;
 * districtSpinner must already be set, since it is not null-checked.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.view.View;

/*
 * 搜索行政区域 监听
 */
class SearchSpinnerClickListener2 implements
		android.view.View.OnClickListener {
	final NodeSearchFragment	owner;

	SearchSpinnerClickListener2(NodeSearchFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View v) {
		owner.districtSpinner.performClick();
	}
}
