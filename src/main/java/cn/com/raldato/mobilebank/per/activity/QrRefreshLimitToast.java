/*
 * UI-thread step for too many QR refreshes: shows a short toast, then finishes the pay screen.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.widget.Toast;

class QrRefreshLimitToast implements Runnable {
	final QrRefreshTask task;
	QrRefreshLimitToast(QrRefreshTask t) { task = t; }
	@Override
	public void run() {
		Toast.makeText(task.activity, "二维码刷新次数超限", Toast.LENGTH_SHORT).show();
		task.activity.finish();
	}
}
