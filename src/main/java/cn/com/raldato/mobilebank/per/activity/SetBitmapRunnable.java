/*
 * Runnable that sets headerImage to whatever headBitmap holds at the moment it runs.
 */
package cn.com.raldato.mobilebank.per.activity;

class SetBitmapRunnable implements Runnable {

	final LoginActivity activity;
	
	SetBitmapRunnable(LoginActivity loginActivity)
	{
		this.activity = loginActivity;
	}
	
	@Override
	public void run() {
		activity.headerImage.setImageBitmap(activity.headBitmap);
  }
}
