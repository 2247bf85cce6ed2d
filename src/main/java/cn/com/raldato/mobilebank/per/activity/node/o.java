package cn.com.raldato.mobilebank.per.activity.node;

import android.view.View;

/**
 * 返回
 */
class o implements View.OnClickListener {

	private NodeSearchActivity activity;

	o(NodeSearchActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
