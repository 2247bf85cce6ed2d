package cn.com.raldato.mobilebank.per.activity.facever;

import android.content.DialogInterface;
import android.view.View;

import cn.com.raldato.mobilebank.per.R;

class SuccessDialogClickListener implements DialogInterface.OnClickListener {
	final SuccessDialogTask task;

	SuccessDialogClickListener(SuccessDialogTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		task.activity.alertDialog.dismiss();
		// Both views keep their layout space but are hidden before the queue thread starts.
		task.activity.findViewById(R.id.livenessDetectionFragment).setVisibility(View.INVISIBLE);
		task.activity.findViewById(R.id.wait_queue).setVisibility(View.INVISIBLE);
		task.activity.startQueueThread();
	}
}
