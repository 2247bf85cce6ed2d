/*
 * Runnable that plays the voice prompt for one facial action, named by
 * FacialActionType.getStringResourceName(actionIndex).
 */
package cn.com.raldato.mobilebank.per.activity.facever;

import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.FacialActionType;
import com.oliveapp.face.livenessdetectorsdk.utilities.utils.LogUtil;

class PlayActionAudioTask implements Runnable {
	final LivenessDetectionMainActivity activity;
	final int actionIndex;

	PlayActionAudioTask(LivenessDetectionMainActivity activity, int actionIndex) {
		this.activity = activity;
		this.actionIndex = actionIndex;
	}

	@Override
	public void run() {
		try {
			// A prompt scheduled earlier stays silent once livenessDone is set, so it cannot speak
			// after detection ends.
			if (!activity.livenessDone) {
				activity.audioModule.playAudio(activity, FacialActionType.getStringResourceName(actionIndex));
			}
		} catch (Exception e) {
			LogUtil.e(LivenessDetectionMainActivity.TAG, "TODO", e);
		}
	}
}
