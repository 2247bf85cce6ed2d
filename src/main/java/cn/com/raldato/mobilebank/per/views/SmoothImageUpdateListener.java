package cn.com.raldato.mobilebank.per.views;

import android.animation.ValueAnimator;
import android.app.Activity;

class SmoothImageUpdateListener implements android.animation.ValueAnimator.AnimatorUpdateListener {

	final SmoothImageView view;

    SmoothImageUpdateListener(SmoothImageView view)
    {
        this.view = view;
    }

    /**
     * The animator must carry Float properties scale, left, top, width and height, and an Integer
     * alpha. A missing name gives null, and unboxing then throws.
     */
    public synchronized void onAnimationUpdate(ValueAnimator valueanimator)
    {
        view.transform.scale = ((Float)valueanimator.getAnimatedValue("scale")).floatValue();
        view.transform.rect.left = ((Float)valueanimator.getAnimatedValue("left")).floatValue();
        view.transform.rect.top = ((Float)valueanimator.getAnimatedValue("top")).floatValue();
        view.transform.rect.width = ((Float)valueanimator.getAnimatedValue("width")).floatValue();
        view.transform.rect.height = ((Float)valueanimator.getAnimatedValue("height")).floatValue();
        view.bgAlpha = ((Integer)valueanimator.getAnimatedValue("alpha")).intValue();
        // The view's context must be an Activity, since the decor view is invalidated as well.
        view.invalidate();
        ((Activity)view.getContext()).getWindow().getDecorView().invalidate();
    }
}
