package com.talviren.zbar;

/**
 * Focuses the camera again while the screen is still decoding.
 */
class AutoFocusRunnable implements Runnable {
	final CameraTestActivity activity;

	AutoFocusRunnable(CameraTestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.decoding) {
			activity.camera.autoFocus(activity.autoFocusCallback);
		}
	}
}
