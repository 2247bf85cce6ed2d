package cn.com.raldato.mobilebank.per.activity.quickpass.pay;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 顶部图片往复滑动, 表示正在接收
 */
class SlideRunnable implements Runnable {

	private QuickpassPaySelectActivity activity;

	SlideRunnable(QuickpassPaySelectActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.slideAnimation = new TranslateAnimation(0, 0, -20, 20);
		activity.slideAnimation.setDuration(1000);
		activity.slideAnimation.setRepeatCount(Animation.INFINITE);
		activity.slideAnimation.setRepeatMode(Animation.REVERSE);
		activity.payTopImage.startAnimation(activity.slideAnimation);
	}
}
