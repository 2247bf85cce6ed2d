package cn.com.raldato.mobilebank.per.activity.quickpass.pay;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 新增账户结果
 */
class AddConfirmResultHandler extends Handler {

	private QuickpassPayAddComfrimActivity activity;

	AddConfirmResultHandler(QuickpassPayAddComfrimActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		if (msg.what == 1) {
			Toast.makeText(activity, "新增收款账户成功", Toast.LENGTH_LONG).show();
			activity.finish();
		} else {
			String message = msg.getData().getString("message");
			Toast.makeText(activity, msg.what == 2 || message != null ? message : "请求数据失败", Toast.LENGTH_LONG).show();
		}
	}
}
