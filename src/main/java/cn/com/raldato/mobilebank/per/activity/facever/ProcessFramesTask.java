/*
 * Runnable holding one LivenessDetectionFrames batch and its activity, passing both to the static
 * requestVerification when run so the call can be scheduled as a task.
 */
package cn.com.raldato.mobilebank.per.activity.facever;

import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectionFrames;

class ProcessFramesTask implements Runnable {
	final TransFaceVerLivenessActivity activity;
	final LivenessDetectionFrames frames;

	ProcessFramesTask(TransFaceVerLivenessActivity activity, LivenessDetectionFrames frames) {
		this.activity = activity;
		this.frames = frames;
	}
	
	@Override
	public void run() {
		TransFaceVerLivenessActivity.requestVerification(activity, frames);
	}
}
