package cn.com.raldato.mobilebank.per.activity.node;

import android.view.View;

/**
 * 选城市
 */
class q implements View.OnClickListener {

	private NodeSearchActivity activity;

	q(NodeSearchActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.citySpinner.performClick();
	}
}
