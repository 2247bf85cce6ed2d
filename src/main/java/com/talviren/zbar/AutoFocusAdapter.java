package com.talviren.zbar;

import android.hardware.Camera;

class AutoFocusAdapter implements Camera.AutoFocusCallback {
	final PayQrCodeActivity activity;

	AutoFocusAdapter(PayQrCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		// Focuses again a second later, whether or not this focus succeeded.
		activity.handler.postDelayed(activity.focusTask, 1000L);
	}
}
