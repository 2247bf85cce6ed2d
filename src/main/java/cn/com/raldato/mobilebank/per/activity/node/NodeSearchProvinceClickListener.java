package cn.com.raldato.mobilebank.per.activity.node;

import android.view.View;

/**
 * 选省份
 */
class NodeSearchProvinceClickListener implements View.OnClickListener {

	private NodeSearchActivity activity;

	NodeSearchProvinceClickListener(NodeSearchActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.provinceSpinner.performClick();
	}
}
