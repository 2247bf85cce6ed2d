package cn.com.raldato.mobilebank.per.activity;

/**
 * imageBitmap is read when the task runs, not when it is built, so the latest value is shown.
 */
class SetBitmapTask implements Runnable {
	
	private final ImageDetailActivity activity;
	
	
	SetBitmapTask(ImageDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {

        activity.smoothImageView.setImageBitmap(activity.imageBitmap);

	}

}
