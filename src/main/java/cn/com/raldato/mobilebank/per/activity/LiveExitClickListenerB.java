/*
 * Exit-dialog handler that resets the liveness screen's static state and closes both screens. It
 * clears sessionClosed and calls initViews, finishes the liveness activity if one is recorded,
 * then finishes the encoder activity.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;

import cn.com.raldato.mobilebank.per.activity.facever.FaceVerLivenessActivity;

class LiveExitClickListenerB implements  DialogInterface.OnClickListener {
	
	private final LiveEncoderActivity activity;
	
	LiveExitClickListenerB(LiveEncoderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
        FaceVerLivenessActivity.sessionClosed = false;
        FaceVerLivenessActivity.initViews();
        // The static activity reference can be null, so finish is called only when it is set.
        if (FaceVerLivenessActivity.activity != null) {
            FaceVerLivenessActivity.activity.finish();
        }
        activity.finish();
	}
	
}
