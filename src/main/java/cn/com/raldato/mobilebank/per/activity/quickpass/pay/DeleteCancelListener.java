package cn.com.raldato.mobilebank.per.activity.quickpass.pay;

import android.content.DialogInterface;

/**
 * 取消删除
 */
class DeleteCancelListener implements DialogInterface.OnClickListener {

	private QuickpassPayFeeActivity activity;

	DeleteCancelListener(QuickpassPayFeeActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
