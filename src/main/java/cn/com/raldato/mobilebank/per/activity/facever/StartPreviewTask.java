package cn.com.raldato.mobilebank.per.activity.facever;

import android.view.View;

class StartPreviewTask implements Runnable {
	final FaceVerLivenessActivity activity;

	StartPreviewTask(FaceVerLivenessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.waitQueueLayout.setVisibility(View.VISIBLE);
		// Checking ticked keeps the wait timer from being started twice if this task runs again.
		if (!activity.waitTimer.ticked) {
			activity.waitTimer.start();
		}
		activity.countObjectCreated();
	}
}
