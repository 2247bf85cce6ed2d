package cn.com.raldato.mobilebank.per.activity.node;

import android.content.Intent;
import android.widget.Toast;

/**
 * 未登录: 提示并打开登录
 */
class AppointmentLoginPromptTask implements Runnable {

	private NodeQueryMyAppointmentActivity activity;

	AppointmentLoginPromptTask(NodeQueryMyAppointmentActivity activity) {
		this.activity = activity;
	}

	public void run() {
		Toast.makeText(activity.context, "请先登录手机银行", Toast.LENGTH_LONG).show();
		activity.startActivity(new Intent("cn.com.raldato.mobilebank.per.action.main"));
	}
}
