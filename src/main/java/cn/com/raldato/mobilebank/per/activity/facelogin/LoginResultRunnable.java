/*
 * Returns a successful liveness result to whatever started FaceLoginLivenessActivity, and runs one
 * second after liveness succeeds.
 */
package cn.com.raldato.mobilebank.per.activity.facelogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.com.raldato.mobilebank.per.activity.LoginActivity;

import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectionFrames;

class LoginResultRunnable implements Runnable {
    final FaceLoginLivenessActivity activity;
    final LivenessDetectionFrames bestFrames;

    LoginResultRunnable(FaceLoginLivenessActivity activity, LivenessDetectionFrames bestFrames) {
        this.activity = activity;
        this.bestFrames = bestFrames;
    }

    @Override
    public void run() {
        Intent intent = new Intent(this.activity, LoginActivity.class);
        Bundle bundle = new Bundle();
        // Only the raw verificationPackage bytes travel back, under the key
        // livenessDetectionFrames, not the frames object itself.
        bundle.putByteArray("livenessDetectionFrames", this.bestFrames.verificationPackage);
        intent.putExtras(bundle);
        // setResult must come before finish so the caller receives RESULT_OK together with this
        // intent.
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }
}
