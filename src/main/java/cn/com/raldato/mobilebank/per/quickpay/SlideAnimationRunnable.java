/*
 * Loops the select activity's top image up and down. Each run starts a one-second 70 dp slide,
 * flips the shared flag and reposts itself on the activity's handler.
 */
package cn.com.raldato.mobilebank.per.quickpay;

import android.view.animation.TranslateAnimation;

import cn.com.raldato.mobilebank.per.utils.StringHelper;

class SlideAnimationRunnable implements Runnable {
    final QuickpassPaySelectActivity activity;

    SlideAnimationRunnable(QuickpassPaySelectActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // When flag is true, the image slides down from 70 dp above into place, then waits 3000 ms
        // (1 s of motion plus 2 s of rest) before the next run.
        if (this.activity.flag) {
            this.activity.scanAnimation = new TranslateAnimation(0.0f, 0.0f, -StringHelper.dpToPx(this.activity, 70.0f), 0.0f);
            this.activity.scanAnimation.setDuration(1000);
            // setFillAfter keeps the image at the slide's end position until the next animation
            // starts.
            this.activity.scanAnimation.setFillAfter(true);
            this.activity.topImage.startAnimation(this.activity.scanAnimation);
            this.activity.flag = false;
            this.activity.handler.postDelayed(this, 3000);
            return;
        }
        // When flag is false, the image slides up 70 dp and the next run comes after 1000 ms,
        // right as this slide ends.
        this.activity.scanAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, -StringHelper.dpToPx(this.activity, 70.0f));
        this.activity.scanAnimation.setDuration(1000);
        this.activity.scanAnimation.setFillAfter(true);
        this.activity.topImage.startAnimation(this.activity.scanAnimation);
        this.activity.flag = true;
        this.activity.handler.postDelayed(this, 1000);
    }
}
