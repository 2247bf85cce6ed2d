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
		NodeSearchActivity a = activity;
		a.branchType = "1";
		a.deviceTextView.setTextColor(a.getResources().getColor(R.color.gray));
		a.bankTextView.setTextColor(a.getResources().getColor(R.color.nodeblue));
		a.deviceImageView.setImageResource(R.drawable.node05);
		a.bankImageView.setImageResource(R.drawable.node06_02);
	}
}
