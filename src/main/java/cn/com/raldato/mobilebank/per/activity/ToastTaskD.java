/*
 * Runnable that shows the message as a long toast, using the context of the activity behind the
 * given UploadAllTask.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.widget.Toast;

class ToastTaskD implements Runnable {
	
	private final IdCardPhotoActivity.UploadAllTask owner;
	private final String message;
	
	ToastTaskD(IdCardPhotoActivity.UploadAllTask owner, String message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public void run() {

		Toast.makeText(owner.activity.context, message, Toast.LENGTH_LONG)
				.show();

	}

}
