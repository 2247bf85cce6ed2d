/*
 * Copies the values of each animation frame into the view's transform and alpha, then redraws the
 * view and the whole window.
 */
package cn.com.raldato.mobilebank.per.views;

import android.animation.ValueAnimator;
import android.app.Activity;

class TransferAnimatorUpdateListener implements android.animation.ValueAnimator.AnimatorUpdateListener {
    final TransferImageView view;

    TransferAnimatorUpdateListener(TransferImageView view) {
        this.view = view;
    }

    @Override
    public synchronized void onAnimationUpdate(ValueAnimator animation) {
        view.transform.rotation = ((Float) animation.getAnimatedValue("rotation"));
        view.transform.scale = ((Float) animation.getAnimatedValue("scale"));
        view.transform.rect.left = ((Float) animation.getAnimatedValue("left"));
        view.transform.rect.top = ((Float) animation.getAnimatedValue("top"));
        view.transform.rect.width = ((Float) animation.getAnimatedValue("width"));
        view.transform.rect.height = ((Float) animation.getAnimatedValue("height"));
        view.alpha = ((Integer) animation.getAnimatedValue("alpha"));
        // The view's context must be an Activity, because the next step casts it to reach the
        // decor view.
        view.invalidate();
        ((Activity) view.getContext()).getWindow().getDecorView().invalidate();
    }
}
