/*
 * On a view click, cancels the liveness activity's wait timer, resets views through the static
 * initViews, then finishes that activity.
 */
package cn.com.raldato.mobilebank.per.activity.facever;

import android.view.View;

class CancelAndFinishListener implements View.OnClickListener {
	final FaceVerLivenessActivity activity;

	CancelAndFinishListener(FaceVerLivenessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.waitTimer.cancel();
		FaceVerLivenessActivity.initViews();
		activity.finish();
	}
}
