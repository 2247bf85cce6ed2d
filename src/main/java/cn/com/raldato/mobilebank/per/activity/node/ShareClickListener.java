package cn.com.raldato.mobilebank.per.activity.node;

import android.view.View;

/**
 * 分享网点
 */
class ShareClickListener implements View.OnClickListener {

	private NodeDetailActivity activity;

	ShareClickListener(NodeDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.shareNode();
	}
}
