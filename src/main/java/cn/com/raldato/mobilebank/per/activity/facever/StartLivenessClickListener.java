/*
 * Click handler that opens FaceVerLivenessActivity and finishes the start screen, so Back from
 * liveness detection does not return here.
 */
package cn.com.raldato.mobilebank.per.activity.facever;

import android.content.Intent;
import android.view.View;

class StartLivenessClickListener implements View.OnClickListener {
	final FaceVerStartActivity activity;

	StartLivenessClickListener(FaceVerStartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, FaceVerLivenessActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
