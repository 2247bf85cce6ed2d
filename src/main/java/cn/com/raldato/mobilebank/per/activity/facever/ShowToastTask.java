/*
 * Runnable that shows message as a long-duration toast using the supplied context, so a caller can
 * queue a toast as a task.
 */
package cn.com.raldato.mobilebank.per.activity.facever;

import android.content.Context;
import android.widget.Toast;

class ShowToastTask implements Runnable {
	final FaceVerLivenessActivity activity;
	final Context context;
	final String message;

	ShowToastTask(FaceVerLivenessActivity activity, Context context, String message) {
		this.activity = activity;
		this.context = context;
		this.message = message;
	}

	@Override
	public void run() {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}
}
