package com.talviren.zbar;

import android.hardware.Camera;

import net.sourceforge.zbar.Image;

/**
 * Scans each preview frame (Y800: its luminance bytes come first). A code found stops decoding
 * and the preview, then beeps and vibrates.
 */
class PreviewFrameCallback implements Camera.PreviewCallback {
	final CameraTestActivity activity;

	PreviewFrameCallback(CameraTestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		Image frame = new Image(size.width, size.height, "Y800");
		frame.setData(data);
		if (activity.scanner.scanImage(frame) != 0) {
			CameraTestActivity.stopDecoding(activity);
			camera.setPreviewCallback(null);
			camera.stopPreview();
			CameraTestActivity.playBeepAndVibrate(activity);
		}
	}
}
