package com.talviren.zbar;

/**
 * Focuses the camera again while the screen is still scanning.
 */
class FocusTask implements Runnable {
	final PayQrCodeActivity activity;

	FocusTask(PayQrCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.scanActive) {
			activity.camera.autoFocus(activity.autoFocusCallback);
		}
	}
}
