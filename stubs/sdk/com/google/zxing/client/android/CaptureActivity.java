// Stand-in for the zxing Android app's CaptureActivity: scans with the camera and hands the text to the JS bridge that asked (plugin.SysClientJsImpl.setBarcode).
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.zxing.Result;
import com.google.zxing.client.android.camera.CameraManager;
import com.zxing.decoding.CaptureActivityHandler;
import com.zxing.decoding.CaptureCallback;
import com.zxing.view.ViewfinderView;

public class CaptureActivity extends Activity implements SurfaceHolder.Callback, CaptureCallback {
	private CaptureActivityHandler handler;
	private ViewfinderView viewfinderView;
	private SurfaceView surfaceView;
	private boolean hasSurface;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout layout = new FrameLayout(this);
		surfaceView = new SurfaceView(this);
		viewfinderView = new ViewfinderView(this, null);
		layout.addView(surfaceView);
		layout.addView(viewfinderView);
		setContentView(layout);
		CameraManager.init(getApplication());
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceHolder holder = surfaceView.getHolder();
		if (hasSurface) {
			openCamera(holder);
		} else {
			holder.addCallback(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (handler != null) {
			handler.quit();
			handler = null;
		}
		CameraManager.get().closeDriver();
	}

	private void openCamera(SurfaceHolder holder) {
		try {
			CameraManager.get().openDriver(holder);
		} catch (Exception e) {
			finish();
			return;
		}
		if (handler == null) {
			handler = new CaptureActivityHandler(this, null, null);
		}
	}

	@Override
	public void handleDecode(Result result, Bitmap barcode) {
		String text = result.getText();
		// Looked up by name, so this stand-in builds while the bridge is still out of the build.
		try {
			Object bridge = Class.forName("cn.com.raldato.mobilebank.per.plugin.SysClientJsImpl").getMethod("getInstance").invoke(null);
			if (bridge != null) {
				bridge.getClass().getMethod("setBarcode", String.class).invoke(bridge, text);
			}
		} catch (Exception e) {
			// no bridge waiting for a code
		}
		setResult(RESULT_OK, new Intent().putExtra("SCAN_RESULT", text));
		finish();
	}

	@Override
	public Handler getHandler() {
		return handler;
	}

	@Override
	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	@Override
	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			hasSurface = true;
			openCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}
}
