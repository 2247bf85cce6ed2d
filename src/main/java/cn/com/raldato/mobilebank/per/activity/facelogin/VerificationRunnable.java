/*
 * Carries the best frames from onLivenessSuccess. When the one-second delay ends, it calls
 * goToVerification with them on the handler's thread, which posts them to the server.
 */
package cn.com.raldato.mobilebank.per.activity.facelogin;

import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectionFrames;

class VerificationRunnable implements Runnable {
    final FaceLoginVerLivenessActivity activity;
    final LivenessDetectionFrames bestFrames;

    VerificationRunnable(FaceLoginVerLivenessActivity activity, LivenessDetectionFrames bestFrames) {
        this.activity = activity;
        this.bestFrames = bestFrames;
    }

    @Override
    public void run() {
        this.activity.goToVerification(this.bestFrames);
    }
}
