package cn.com.raldato.mobilebank.per.activity.node;

import android.view.View;

/**
 * 刷新查询结果
 */
class NodeSearchListRefreshClickListener implements View.OnClickListener {

	private NodeSearchListActivity activity;

	NodeSearchListRefreshClickListener(NodeSearchListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.setupAdapter();
	}
}
