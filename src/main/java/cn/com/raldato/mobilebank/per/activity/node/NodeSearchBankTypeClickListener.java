package cn.com.raldato.mobilebank.per.activity.node;

import android.view.View;

import cn.com.raldato.mobilebank.per.R;

/**
 * 网点类型: 营业网点
 */
class NodeSearchBankTypeClickListener implements View.OnClickListener {

	private NodeSearchActivity activity;

	NodeSearchBankTypeClickListener(NodeSearchActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.branchType = "1";
		activity.deviceTextView.setTextColor(activity.getResources().getColor(R.color.gray));
		activity.bankTextView.setTextColor(activity.getResources().getColor(R.color.nodeblue));
		activity.deviceImageView.setImageResource(R.drawable.node05);
		activity.bankImageView.setImageResource(R.drawable.node06_02);
	}
}
