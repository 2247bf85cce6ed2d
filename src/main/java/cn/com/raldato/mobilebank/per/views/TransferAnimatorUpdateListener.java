package cn.com.raldato.mobilebank.per.views;

import android.animation.ValueAnimator;
import android.app.Activity;

class TransferAnimatorUpdateListener implements android.animation.ValueAnimator.AnimatorUpdateListener {
    final TransferImageView view;

    TransferAnimatorUpdateListener(TransferImageView view) {
        this.view = view;
    }

    @Override
    public synchronized void onAnimationUpdate(ValueAnimator valueanimator) {
        view.transform.rotation = ((Float) valueanimator.getAnimatedValue("rotation"));
        view.transform.scale = ((Float) valueanimator.getAnimatedValue("scale"));
        view.transform.rect.left = ((Float) valueanimator.getAnimatedValue("left"));
        view.transform.rect.top = ((Float) valueanimator.getAnimatedValue("top"));
        view.transform.rect.width = ((Float) valueanimator.getAnimatedValue("width"));
        view.transform.rect.height = ((Float) valueanimator.getAnimatedValue("height"));
        view.alpha = ((Integer) valueanimator.getAnimatedValue("alpha"));
        // The view's context must be an Activity, because its decor view is also invalidated.
        view.invalidate();
        ((Activity) view.getContext()).getWindow().getDecorView().invalidate();
    }
}
