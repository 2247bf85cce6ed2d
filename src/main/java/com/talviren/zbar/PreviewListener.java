package com.talviren.zbar;

import android.hardware.Camera;

import net.sourceforge.zbar.Image;

/**
 * Scans each preview frame (Y800: its luminance bytes come first). The first code found stops
 * scanning and the preview, beeps, and is looked up as a payee on a worker thread.
 */
class PreviewListener implements Camera.PreviewCallback {
	final PayQrCodeActivity activity;

	PreviewListener(PayQrCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		Image frame = new Image(size.width, size.height, "Y800");
		frame.setData(data);
		if (activity.scanner.scanImage(frame) != 0) {
			PayQrCodeActivity.stopScanning(activity);
			camera.setPreviewCallback(null);
			camera.stopPreview();
			PayQrCodeActivity.playBeepAndVibrate(activity);
			String code = activity.scanner.getResults().iterator().next().getData();
			new Thread(() -> activity.processQrContent(code)).start();
		}
	}
}
