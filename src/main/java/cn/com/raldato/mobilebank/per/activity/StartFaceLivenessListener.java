/*
 * Dialog button listener that opens the face-liveness screen with loginform true and request code
 * 1002, so LoginActivity receives its result. Unlike FaceLoginClickListener, it keeps the current
 * HTTP client and cookies.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import cn.com.raldato.mobilebank.per.activity.facelogin.FaceLoginLivenessActivity;

class StartFaceLivenessListener implements DialogInterface.OnClickListener {
	final LoginActivity activity;
	StartFaceLivenessListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity.context, FaceLoginLivenessActivity.class);
		Bundle bundle = new Bundle();
		bundle.putBoolean("loginform", true);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 1002);
	}
}
