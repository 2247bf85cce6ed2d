package cn.com.raldato.mobilebank.per.activity.node;

import android.view.View;

import cn.com.raldato.mobilebank.per.R;

/**
 * 网点类型: 自助银行
 */
class NodeSearchDeviceTypeClickListener implements View.OnClickListener {

	private NodeSearchActivity activity;

	NodeSearchDeviceTypeClickListener(NodeSearchActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.branchType = "2";
		activity.deviceTextView.setTextColor(activity.getResources().getColor(R.color.nodeblue));
		activity.bankTextView.setTextColor(activity.getResources().getColor(R.color.gray));
		activity.deviceImageView.setImageResource(R.drawable.node05_02);
		activity.bankImageView.setImageResource(R.drawable.node06);
	}
}
