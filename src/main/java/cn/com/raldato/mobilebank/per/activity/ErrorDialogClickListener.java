/*
 * Positive-button handler for the dialog built by ErrorDialogTask; it reaches the activity through
 * that task and dismisses its upload helper.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;

class ErrorDialogClickListener implements DialogInterface.OnClickListener {
	
	private final ErrorDialogTask task;
	

	ErrorDialogClickListener(ErrorDialogTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		task.activity.uploadHelper.dismiss();
	}
	
}
