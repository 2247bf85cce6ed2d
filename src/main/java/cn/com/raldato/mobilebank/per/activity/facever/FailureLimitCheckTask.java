/*
 * Runnable that asks initVerification whether to block; if true it toasts that three failures were
 * reached today and finishes this and the static activity, otherwise calls countObjectCreated.
 */
package cn.com.raldato.mobilebank.per.activity.facever;

class FailureLimitCheckTask implements Runnable {
	final FaceVerLivenessActivity activity;

	FailureLimitCheckTask(FaceVerLivenessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.initVerification()) {
			activity.showToast(activity.activityContext, "您当天已失败3次,当天不能再操作...");
			activity.finish();
			if (FaceVerLivenessActivity.activity != null) {
				FaceVerLivenessActivity.activity.finish();
			}
		} else {
			activity.countObjectCreated();
		}
	}
}
