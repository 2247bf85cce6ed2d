package cn.com.raldato.mobilebank.per.activity.node;

import android.view.View;

/**
 * 营业时间: 翻转箭头并显示
 */
class BusinessImageClickListener implements View.OnClickListener {

	private NodeDetailActivity activity;

	BusinessImageClickListener(NodeDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.rotateBusinessImage(v);
		activity.showAnchoredText(activity.businessImage, activity.businessTime);
	}
}
