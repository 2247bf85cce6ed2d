package cn.com.raldato.mobilebank.per.activity.quickpass.pay;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 收款账户查询结果
 */
class SelectResultHandler extends Handler {

	private QuickpassPaySelectActivity activity;

	SelectResultHandler(QuickpassPaySelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.dialog != null) {
			activity.dialog.dismiss();
		}
		if (msg.what == 1) {
		} else {
			String message = msg.getData().getString("message");
			Toast.makeText(activity, msg.what == 2 || message != null ? message : "请求数据失败", Toast.LENGTH_LONG).show();
		}
	}
}
