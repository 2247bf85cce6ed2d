// Stand-in for the OliveApp liveness view SDK's VerificationController: no face analysis; the outcome is driven through succeed()/fail() on current().
package com.oliveapp.face.livenessdetectionviewsdk.verification_controller;

import android.app.Activity;
import android.os.Handler;

import com.oliveapp.face.livenessdetectionviewsdk.event_interface.ViewUpdateEventHandlerIf;
import com.oliveapp.face.livenessdetectorsdk.datatype.AccessInfo;
import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.FacialActionType;
import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.ImageProcessParameter;
import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectionFrames;
import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectorConfig;

public class VerificationController {
	private static VerificationController current;
	private final ViewUpdateEventHandlerIf listener;
	private final Handler handler;
	private int step = 0;

	public VerificationController(AccessInfo accessInfo, Activity activity, ImageProcessParameter parameter,
			LivenessDetectorConfig config, ViewUpdateEventHandlerIf listener, Handler handler) {
		this.listener = listener;
		this.handler = handler;
		current = this;
		handler.post(new Runnable() {
			public void run() {
				VerificationController.this.listener.onInitializeSucc();
			}
		});
	}

	/** The controller of the liveness screen that is open, or null. */
	public static VerificationController current() {
		return current;
	}

	public int getCurrentStep() {
		return step;
	}

	public void nextVerificationStep() {
		step++;
		handler.post(new Runnable() {
			public void run() {
				listener.onPrestartSuccess(null);
				listener.onActionChanged(0, 0, FacialActionType.MOUTH_OPEN, step);
			}
		});
	}

	/** Ends the check as passed, handing the given package as the best frames. */
	public void succeed(final byte[] verificationPackage) {
		handler.post(new Runnable() {
			public void run() {
				listener.onLivenessSuccess(new LivenessDetectionFrames(verificationPackage));
			}
		});
	}

	/** Ends the check as failed (3 = not passed, 4 = timed out). */
	public void fail(final int errorStatus) {
		handler.post(new Runnable() {
			public void run() {
				listener.onLivenessFail(errorStatus, null);
			}
		});
	}

	public void uninit() {
		if (current == this) {
			current = null;
		}
	}
}
