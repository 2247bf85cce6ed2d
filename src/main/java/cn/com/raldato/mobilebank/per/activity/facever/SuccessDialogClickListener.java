package cn.com.raldato.mobilebank.per.activity.facever;

import android.content.DialogInterface;

import cn.com.raldato.mobilebank.per.R;

class SuccessDialogClickListener implements DialogInterface.OnClickListener {
	final SuccessDialogTask task;

	SuccessDialogClickListener(SuccessDialogTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		task.activity.alertDialog.dismiss();
		// Visibility 4 is View.INVISIBLE: both views keep their layout space but are hidden before
		// the queue thread starts.
		task.activity.findViewById(R.id.livenessDetectionFragment).setVisibility(4);
		task.activity.findViewById(R.id.wait_queue).setVisibility(4);
		task.activity.startQueueThread();
	}
}
