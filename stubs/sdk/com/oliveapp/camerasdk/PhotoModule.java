// Stand-in for the OliveApp camera SDK's PhotoModule (plain: opens no camera).
package com.oliveapp.camerasdk;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.oliveapp.camerasdk.utils.CameraUtil;
import com.oliveapp.face.livenessdetectionviewsdk.verification_controller.VerificationController;

public class PhotoModule {
	public void init(Activity activity, View previewView) {
		CameraUtil.sContext = activity;
	}

	public void setPlaneMode(boolean planeMode, boolean frontPlane) {
	}

	public void onStart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void setPreviewDataCallback(VerificationController callback, Handler handler) {
	}
}
