/*
 * Runnable that dismisses the upload helper of the activity behind the given UploadSingleTask.
 */
package cn.com.raldato.mobilebank.per.activity;

class DismissLoadingTaskB implements Runnable {
	
	private final IdCardPhotoActivity.UploadSingleTask owner;
	
	DismissLoadingTaskB(IdCardPhotoActivity.UploadSingleTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.uploadHelper.dismiss();

	}

}
