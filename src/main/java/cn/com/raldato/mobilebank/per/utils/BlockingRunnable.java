package cn.com.raldato.mobilebank.per.utils;

import java.util.concurrent.CountDownLatch;

class BlockingRunnable implements Runnable {
	final CropImage cropImage;

	BlockingRunnable(CropImage cropImage) {
		this.cropImage = cropImage;
	}

	// Waits for the bitmap update on the handler's thread before running the crop task.
	@Override
	public void run() {
		CountDownLatch latch = new CountDownLatch(1);
		cropImage.handler.post(new UpdateBitmapRunnable(this, latch));

		try {
			// Blocks the calling thread. If run executes on the handler's own thread, the posted
			// update never runs and the latch never opens.
			latch.await();
		} catch (InterruptedException e) {
			// On interruption the task aborts and cropRunnable does not run.
			throw new RuntimeException(e);
		}

		cropImage.cropRunnable.run();
	}
}
