/*
 * Handles the failure dialog's button: records one more failed face check, tracked per day in two
 * preferences (faceVeri holds the last failure's date, current the tally as a string), then hides
 * both views and finishes.
 */
package cn.com.raldato.mobilebank.per.activity.facever;

import android.content.DialogInterface;
import android.view.View;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;

import java.util.Date;

class FailDialogClickListener implements DialogInterface.OnClickListener {
	final FailDialogTask task;

	FailDialogClickListener(FailDialogTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		task.activity.alertDialog.dismiss();
		String currentTime = FaceVerLivenessActivity.dateFormat.format(new Date(System.currentTimeMillis()));
		// Defaulting faceVeri to today sends a first-ever failure down the same-day path, where
		// current's default "0" is stored as "1".
		String faceVeri = PreferenceHelper.getStringOrDefault("faceVeri", currentTime);
		String cur = PreferenceHelper.getStringOrDefault("current", "0");
		// Count today's failures (stops at 4); a new day starts again at 1
		if (faceVeri.equals(currentTime)) {
			// Example: faceVeri equals today and current is "2", so current becomes "3"; every
			// branch also rewrites faceVeri with today's date.
			if (cur.equals("0")) {
				PreferenceHelper.putString("faceVeri",
						FaceVerLivenessActivity.dateFormat.format(new Date(System.currentTimeMillis())));
				PreferenceHelper.putString("current", "1");
			} else if (cur.equals("1")) {
				PreferenceHelper.putString("faceVeri",
						FaceVerLivenessActivity.dateFormat.format(new Date(System.currentTimeMillis())));
				PreferenceHelper.putString("current", "2");
			} else if (cur.equals("2")) {
				PreferenceHelper.putString("faceVeri",
						FaceVerLivenessActivity.dateFormat.format(new Date(System.currentTimeMillis())));
				PreferenceHelper.putString("current", "3");
			} else {
				PreferenceHelper.putString("faceVeri",
						FaceVerLivenessActivity.dateFormat.format(new Date(System.currentTimeMillis())));
				PreferenceHelper.putString("current", "4");
			}
		} else {
			PreferenceHelper.putString("faceVeri",
					FaceVerLivenessActivity.dateFormat.format(new Date(System.currentTimeMillis())));
			PreferenceHelper.putString("current", "1");
		}

		// Both views are hidden before finishing.
		task.activity.findViewById(R.id.livenessDetectionFragment).setVisibility(View.INVISIBLE);
		task.activity.findViewById(R.id.wait_queue).setVisibility(View.INVISIBLE);
		task.activity.finish();
	}
}
