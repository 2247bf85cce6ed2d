/*
 * Opens the face-liveness screen for login, passing loginform true and request code 1002 so the
 * result returns to LoginActivity.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.raldato.mobilebank.per.activity.facelogin.FaceLoginLivenessActivity;
import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;

class FaceLoginClickListener implements View.OnClickListener {
	final LoginActivity activity;
	FaceLoginClickListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	public void onClick(View v) {
		// Clears the shared HTTP client and cookies before launching, unlike
		// StartFaceLivenessListener, which opens the same screen without clearing them.
		HttpClientProvider.httpClient = null;
		MBApplication.cookies = null;
		Intent intent = new Intent(activity.context, FaceLoginLivenessActivity.class);
		Bundle bundle = new Bundle();
		bundle.putBoolean("loginform", true);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 1002);
	}
}
