package cn.com.raldato.mobilebank.per.activity.node;

import android.view.View;

/**
 * 选城市
 */
class NodeSearchCityClickListener implements View.OnClickListener {

	private NodeSearchActivity activity;

	NodeSearchCityClickListener(NodeSearchActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.citySpinner.performClick();
	}
}
