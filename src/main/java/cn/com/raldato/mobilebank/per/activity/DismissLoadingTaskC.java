/*
 * Runnable that dismisses the upload helper of the activity behind the given UploadTwoTask.
 */
package cn.com.raldato.mobilebank.per.activity;

class DismissLoadingTaskC implements Runnable {
	
	private final IdCardPhotoActivity.UploadTwoTask owner;
	
	DismissLoadingTaskC(IdCardPhotoActivity.UploadTwoTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.uploadHelper.dismiss();

	}

}
