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
		NodeSearchActivity a = activity;
		a.branchType = "2";
		a.deviceTextView.setTextColor(a.getResources().getColor(R.color.nodeblue));
		a.bankTextView.setTextColor(a.getResources().getColor(R.color.gray));
		a.deviceImageView.setImageResource(R.drawable.node05_02);
		a.bankImageView.setImageResource(R.drawable.node06);
	}
}
