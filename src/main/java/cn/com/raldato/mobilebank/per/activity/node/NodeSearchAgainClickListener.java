package cn.com.raldato.mobilebank.per.activity.node;

import android.content.Intent;
import android.view.View;

/**
 * 重新搜索网点
 */
class NodeSearchAgainClickListener implements View.OnClickListener {

	private NodeSearchListActivity activity;

	NodeSearchAgainClickListener(NodeSearchListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.startActivity(new Intent("cn.com.raldato.mobilebank.per.action.node.search"));
		activity.finish();
	}
}
