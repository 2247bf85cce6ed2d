/*
 * Runnable that takes the liveness activity out of its waiting state; INVISIBLE hides the
 * wait-queue view but keeps its layout space, unlike GONE.
 */
package cn.com.raldato.mobilebank.per.activity.facever;

import android.view.View;

import cn.com.raldato.mobilebank.per.R;

class CancelWaitViewTask implements Runnable {
	final FaceVerLivenessActivity activity;

	CancelWaitViewTask(FaceVerLivenessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Stops the timer and hides the wait-queue view.
		activity.waitTimer.cancel();
		activity.findViewById(R.id.wait_queue).setVisibility(View.INVISIBLE);
	}
}
