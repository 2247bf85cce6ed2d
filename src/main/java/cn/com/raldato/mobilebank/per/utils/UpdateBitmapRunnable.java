/*
 * Runs on the CropImage handler's thread for BlockingRunnable, recentring the image view when its
 * scale is exactly 1. It then releases the latch so the waiting thread can run the crop task.
 */
package cn.com.raldato.mobilebank.per.utils;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

class UpdateBitmapRunnable  implements Runnable {
	final BlockingRunnable parent;
	final CountDownLatch latch;

	UpdateBitmapRunnable(BlockingRunnable parent, CountDownLatch latch) {
		this.parent = parent;
		this.latch = latch;
	}

	@Override
	public void run() {
		Bitmap bitmap = parent.cropImage.bitmap;
		if (bitmap != parent.cropImage.bitmap && bitmap != null) {
			parent.cropImage.imageView.setImageBitmapResetBase(bitmap, true);
			parent.cropImage.bitmap.recycle();
			parent.cropImage.bitmap = bitmap;
		}

		if (parent.cropImage.imageView.getScale() == 1.0F) {
			parent.cropImage.imageView.center(true, true);
		}

		// This must be reached for the waiting BlockingRunnable to continue; an exception before
		// it leaves that thread blocked in await.
		this.latch.countDown();
	}
}
