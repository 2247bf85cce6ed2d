package cn.com.raldato.mobilebank.per.activity.node;

import android.view.View;

/**
 * 返回
 */
class NodeSearchBackClickListener implements View.OnClickListener {

	private NodeSearchActivity activity;

	NodeSearchBackClickListener(NodeSearchActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
