package cn.com.raldato.mobilebank.per.activity.quickpass.pay;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 收款账户列表结果
 */
class PayListHandler extends Handler {

	private QuickpassPayFeeActivity activity;

	PayListHandler(QuickpassPayFeeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		if (msg.what == 1) {
			activity.quickPayTipLayout.setVisibility(android.view.View.GONE);
		} else {
			String message = msg.getData().getString("message");
			Toast.makeText(activity, msg.what == 2 || message != null ? message : "请求数据失败", Toast.LENGTH_LONG).show();
		}
	}
}
