/*
 * OK handler of the upload-success dialog; it finishes the IdCardPhotoActivity reached through its
 * UploadSuccessTask2.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;

class UploadSuccessClickListener implements DialogInterface.OnClickListener {
	
	private final UploadSuccessTask2 task;
	
	UploadSuccessClickListener(UploadSuccessTask2 task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		task.activity.finish();
		
	}
	
}
