package cn.com.raldato.mobilebank.per.activity.quickpass.pay;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 确认新增: 打开新增账户页
 */
class AddAccountListener implements DialogInterface.OnClickListener {

	private QuickpassPayFeeActivity activity;

	AddAccountListener(QuickpassPayFeeActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent(activity, QuickpassPayAddActivity.class));
	}
}
