package cn.com.raldato.mobilebank.per.activity.facever;

import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectionFrames;

/**
 * Delayed task that hands the captured frames to goToVerification once the delay has
 * passed.
 */
class ComFaceVerifyRunnable implements Runnable {

    final ComFaceVerLivenessActivity activity;
    final LivenessDetectionFrames frames;

    ComFaceVerifyRunnable(ComFaceVerLivenessActivity activity, LivenessDetectionFrames frames) {
        this.activity = activity;
        this.frames = frames;
    }

    @Override
    public void run() {
        activity.goToVerification(frames);
    }
}
