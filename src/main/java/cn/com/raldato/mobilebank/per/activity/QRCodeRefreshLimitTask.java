/*
 * UI-thread step for QRCodeRefreshCountTask's limit: shows a short toast, then finishes the task's
 * activity.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.widget.Toast;

class QRCodeRefreshLimitTask implements Runnable {

	final QRCodeRefreshCountTask task;

	QRCodeRefreshLimitTask(QRCodeRefreshCountTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		Toast.makeText(task.activity, "二维码刷新次数超限", Toast.LENGTH_SHORT).show();
		task.activity.finish();
	}
}
