/*
 * Start-button click handler that routes every click into requestCameraPermission, which either
 * asks for the camera or opens verification.
 */
package cn.com.raldato.mobilebank.per.activity.facelogin;

import android.view.View;

class StartButtonClickListener implements View.OnClickListener {
    final FaceLoginStartActivity activity;

    StartButtonClickListener(FaceLoginStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.requestCameraPermission();
    }
}
