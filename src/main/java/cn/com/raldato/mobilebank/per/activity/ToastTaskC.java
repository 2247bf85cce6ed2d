/*
 * Runnable that shows the message as a long toast, using the context of the activity behind the
 * given UploadTwoTask.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.widget.Toast;

class ToastTaskC implements Runnable {
	
	private final IdCardPhotoActivity.UploadTwoTask owner;
	private final String message;
	
	ToastTaskC(IdCardPhotoActivity.UploadTwoTask owner, String message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public void run() {

		Toast.makeText(owner.activity.context, message, Toast.LENGTH_LONG)
                .show();

	}

}
