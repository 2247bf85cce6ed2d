package cn.com.raldato.mobilebank.per.activity;

class SetBitmapRunnable implements Runnable {

	final LoginActivity activity;
	
	SetBitmapRunnable(LoginActivity loginactivity)
	{
		this.activity = loginactivity;
	}
	
	@Override
	public void run() {
		// Reads headBitmap when run, not when created; must run on the UI thread.
		activity.headerImage.setImageBitmap(activity.headBitmap);
  }
}
