// Stand-in for the OliveApp liveness view SDK's ViewUpdateEventHandlerIf (the screen's detection callbacks).
package com.oliveapp.face.livenessdetectionviewsdk.event_interface;

import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectionFrames;
import com.oliveapp.face.livenessdetectorsdk.prestartvalidator.datatype.PrestartDetectionFrame;

public interface ViewUpdateEventHandlerIf {
	void onInitializeSucc();

	void onInitializeFail(Throwable e);

	void onPrestartFrameDetected(PrestartDetectionFrame frame, int frameIndex);

	void onPrestartSuccess(LivenessDetectionFrames frames);

	void onPrestartFail(int errorStatus);

	void onActionChanged(int previousActionType, int videoIndex, int currentActionType, int currentActionIndex);

	void onFrameDetected(int actionType, int badFrameType, int progress, int remainTime);

	void onLivenessSuccess(LivenessDetectionFrames frames);

	void onLivenessFail(int errorStatus, LivenessDetectionFrames frames);
}
