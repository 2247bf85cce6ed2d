/*
 * Shows a preview for a Camera that the caller has already opened, along with the caller's preview
 * and autofocus callbacks. The constructor registers the view on its own holder, and
 * surfaceCreated attaches the display. Each surfaceChanged stops the preview, rotates it 90
 * degrees, reattaches the display and frame callback, restarts it and requests autofocus once.
 */
package com.talviren.zbar;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
	private SurfaceHolder previewHolder;
	private Camera camera;
	private Camera.PreviewCallback previewCallback;
	private Camera.AutoFocusCallback autoFocusCallback;

	public void surfaceCreated(SurfaceHolder holder) {
		try {
			camera.setPreviewDisplay(previewHolder);
		} catch (Exception e) {
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		// Nothing is attempted until the holder has a surface.
		if (this.previewHolder.getSurface() == null)
			return;
		try {
			// Stopping a preview that is not running may throw, so that error is ignored before
			// the restart.
			camera.stopPreview();
		} catch (Exception e) {
		}
		try {
			camera.setDisplayOrientation(90);
			camera.setPreviewDisplay(previewHolder);
			camera.setPreviewCallback(previewCallback);
			camera.startPreview();
			camera.autoFocus(autoFocusCallback);
		} catch (Exception e) {
			Log.d("CameraPreview", "Error starting camera preview: " + e.getMessage());
		}
	}

	public CameraPreview(Context context, Camera camera, Camera.PreviewCallback previewCallback,
			Camera.AutoFocusCallback autoFocusCallback) {
		super(context);
		this.camera = camera;
		this.previewCallback = previewCallback;
		this.autoFocusCallback = autoFocusCallback;
		previewHolder = getHolder();
		previewHolder.addCallback(this);
	}
}
