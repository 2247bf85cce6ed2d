/*
 * Copies each animation frame into a SmoothImageView: scale and rect from Float values and
 * background alpha from an Integer. It then redraws the view and its Activity's decor view.
 */
package cn.com.raldato.mobilebank.per.views;

import android.animation.ValueAnimator;
import android.app.Activity;

class SmoothImageUpdateListener implements android.animation.ValueAnimator.AnimatorUpdateListener {

	final SmoothImageView view;

    SmoothImageUpdateListener(SmoothImageView view)
    {
        this.view = view;
    }

    public synchronized void onAnimationUpdate(ValueAnimator animation)
    {
        // The animator must hold values named scale, left, top, width, height and alpha with these
        // types. A missing name returns null and fails on unboxing.
        view.transform.scale = ((Float)animation.getAnimatedValue("scale")).floatValue();
        view.transform.rect.left = ((Float)animation.getAnimatedValue("left")).floatValue();
        view.transform.rect.top = ((Float)animation.getAnimatedValue("top")).floatValue();
        view.transform.rect.width = ((Float)animation.getAnimatedValue("width")).floatValue();
        view.transform.rect.height = ((Float)animation.getAnimatedValue("height")).floatValue();
        view.bgAlpha = ((Integer)animation.getAnimatedValue("alpha")).intValue();
        // The view's context must be an Activity for the decor view redraw that follows.
        view.invalidate();
        ((Activity)view.getContext()).getWindow().getDecorView().invalidate();
    }
}
