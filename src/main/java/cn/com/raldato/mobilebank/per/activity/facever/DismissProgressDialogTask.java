/*
 * Runnable that dismisses the liveness activity's dialogHelper, so a caller can schedule the
 * dismissal as a task.
 */
package cn.com.raldato.mobilebank.per.activity.facever;

class DismissProgressDialogTask implements Runnable {
	final FaceVerLivenessActivity activity;

	DismissProgressDialogTask(FaceVerLivenessActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.dialogHelper.dismiss();
	}
}
