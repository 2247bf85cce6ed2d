/*
 * Runnable that dismisses ComFaceVerLivenessActivity's dialogHelper, letting a caller schedule the
 * dismissal as a task.
 */
package cn.com.raldato.mobilebank.per.activity.facever;

class LivenessDismissTask implements Runnable {
	final ComFaceVerLivenessActivity activity;

	LivenessDismissTask(ComFaceVerLivenessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.dialogHelper.dismiss();
	}
}
