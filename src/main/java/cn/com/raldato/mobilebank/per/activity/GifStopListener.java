/*
 * Stops the given GIF as soon as an animation loop completes, so it halts after its first full
 * pass; loopNumber is ignored.
 */
package cn.com.raldato.mobilebank.per.activity;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;

class GifStopListener implements AnimationListener {
	final RemittancePageActivity activity;
	final GifDrawable finalSuccess;
	GifStopListener(RemittancePageActivity a, GifDrawable d) { activity = a; finalSuccess = d; }
	@Override
	public void onAnimationCompleted(int loopNumber) {
		finalSuccess.stop();
	}
}
