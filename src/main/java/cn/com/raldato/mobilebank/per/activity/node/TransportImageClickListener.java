package cn.com.raldato.mobilebank.per.activity.node;

import android.view.View;

/**
 * 交通信息: 翻转箭头并显示
 */
class TransportImageClickListener implements View.OnClickListener {

	private NodeDetailActivity activity;

	TransportImageClickListener(NodeDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.rotateTransportImage(v);
		activity.showAnchoredText(activity.transportImage, activity.branchData.getBranchInfo().get("Traffic"));
	}
}
