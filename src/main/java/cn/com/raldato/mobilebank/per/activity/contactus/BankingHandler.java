package cn.com.raldato.mobilebank.per.activity.contactus;

import android.os.Handler;
import android.os.Message;

/**
 * 约行请求结果: 1成功, 2失败
 */
class BankingHandler extends Handler {

	private BankingActivity activity;

	BankingHandler(BankingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		BankingActivity.showSubmitResult(activity, msg.what);
	}
}
