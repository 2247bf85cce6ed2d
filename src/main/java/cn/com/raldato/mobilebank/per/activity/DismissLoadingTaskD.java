/*
 * Runnable that dismisses the upload helper of the activity behind the given UploadAllTask.
 */
package cn.com.raldato.mobilebank.per.activity;

class DismissLoadingTaskD implements Runnable {
	
	private final IdCardPhotoActivity.UploadAllTask owner;
	
	DismissLoadingTaskD(IdCardPhotoActivity.UploadAllTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.uploadHelper.dismiss();

	}

}
