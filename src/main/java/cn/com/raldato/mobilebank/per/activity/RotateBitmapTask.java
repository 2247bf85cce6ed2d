/*
 * Runnable that passes its stored rotation and reset flag to the view's
 * setImageRotateBitmapResetBase when it runs, so callers can defer that call.
 */
package cn.com.raldato.mobilebank.per.activity;

class RotateBitmapTask implements Runnable {
	
	private final ImageViewTouchBase view;
	private final ImageRotation bitmap; 
	private final boolean resetBase;
	
	RotateBitmapTask(ImageViewTouchBase view, ImageRotation bitmap,
			boolean resetBase) {
		this.view = view;
		this.bitmap = bitmap;
		this.resetBase = resetBase;
	}

	@Override
	public void run() {
        view.setImageRotateBitmapResetBase(bitmap, resetBase);
	}

}
