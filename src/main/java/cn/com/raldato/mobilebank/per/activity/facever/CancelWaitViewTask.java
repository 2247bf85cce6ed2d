package cn.com.raldato.mobilebank.per.activity.facever;

import cn.com.raldato.mobilebank.per.R;

class CancelWaitViewTask implements Runnable {
	final FaceVerLivenessActivity activity;

	CancelWaitViewTask(FaceVerLivenessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Stops the timer and hides the wait-queue view (4 is View.INVISIBLE).
		activity.waitTimer.cancel();
		activity.findViewById(R.id.wait_queue).setVisibility(4);
	}
}
