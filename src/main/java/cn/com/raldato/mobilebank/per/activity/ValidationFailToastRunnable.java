/*
 * Runnable that shows a long toast on the login screen's context saying the check failed and
 * asking the user to try again.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.widget.Toast;

 class ValidationFailToastRunnable implements Runnable{

	final LoginActivity activity;

	ValidationFailToastRunnable(LoginActivity loginActivity) {
		super();
		activity = loginActivity;
	}

	public void run() {
		Toast.makeText(activity.context, "校验失败，请重试！", Toast.LENGTH_LONG).show();
	}
}
