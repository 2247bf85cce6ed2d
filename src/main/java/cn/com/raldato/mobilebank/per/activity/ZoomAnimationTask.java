/*
 * Animates a zoom by reposting itself on the view's handler until durationMs has passed. Each
 * frame zooms around a fixed center to a scale that grows linearly with elapsed time.
 */
package cn.com.raldato.mobilebank.per.activity;

class ZoomAnimationTask implements Runnable {
	
	private final ImageViewTouchBase view;
	private final float durationMs;
	private final long startTime;
	private final float startScale;
	/**
	 * Scale change per millisecond: startScale 1, deltaScale 0.002 and durationMs 500 end at scale
	 * 2.
	 */
	private final float deltaScale;
	private final float centerX;
	private final float centerY;
	
	
	ZoomAnimationTask(ImageViewTouchBase view, float durationMs, long startTime,
			float startScale, float deltaScale, float centerX, float centerY) {
		this.view = view;
		this.durationMs = durationMs;
		this.startTime = startTime;
		this.startScale = startScale;
		this.deltaScale = deltaScale;
		this.centerX = centerX;
		this.centerY = centerY;
	}

	@Override
	public void run() {

        long now = System.currentTimeMillis();
        // Elapsed time is capped at durationMs, so the last frame lands on startScale + deltaScale
        // × durationMs.
        float currentMs = Math.min(durationMs, now - startTime);
        float target = startScale + (deltaScale * currentMs);


        view.zoomTo(target, centerX, centerY);


        // Posting stops once the cap is reached, which ends the animation.
        if (currentMs < durationMs) {
            view.handler.post(this);
        }

	}

}
