package com.talviren.zbar;

import android.hardware.Camera;

class AutoFocusListener implements Camera.AutoFocusCallback {
	final CameraTestActivity activity;

	AutoFocusListener(CameraTestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		// Focuses again a second later, whether or not this focus succeeded.
		activity.handler.postDelayed(activity.autoFocusTask, 1000L);
	}
}
