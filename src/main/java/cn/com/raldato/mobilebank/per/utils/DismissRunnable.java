/*
 * Unregisters the progress dialog holder from its activity, then dismisses the dialog only while
 * it still has a window.
 */
package cn.com.raldato.mobilebank.per.utils;

class DismissRunnable  implements Runnable {
	final CropImage.ProgressDialogHolder holder;

	DismissRunnable(CropImage.ProgressDialogHolder holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		this.holder.activity.removeDialogHolder(this.holder);
		if (this.holder.dialog.getWindow() != null) {
			this.holder.dialog.dismiss();
		}
	}
}
