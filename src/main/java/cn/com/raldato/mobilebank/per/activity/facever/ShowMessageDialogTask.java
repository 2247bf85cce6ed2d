/*
 * Runnable that sets the given text on dialogHelper before showing it, so the dialog opens with
 * this message.
 */
package cn.com.raldato.mobilebank.per.activity.facever;

class ShowMessageDialogTask implements Runnable {
	final FaceVerLivenessActivity activity;
	final String message;

	ShowMessageDialogTask(FaceVerLivenessActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		activity.dialogHelper.setMessage(message);
		activity.dialogHelper.show();
	}
}
