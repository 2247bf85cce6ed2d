package cn.com.raldato.mobilebank.per.activity.quickpass.pay;

import android.widget.Toast;

/**
 * 未登录: 提示登录
 */
class LoginPromptRunnable implements Runnable {

	private QuickpassPayListActivity activity;

	LoginPromptRunnable(QuickpassPayListActivity activity) {
		this.activity = activity;
	}

	public void run() {
		Toast.makeText(activity, "请先登录手机银行", Toast.LENGTH_LONG).show();
	}
}
