/*
 * Reacts to the end of a transfer image animation. An animation of type 1 resets the view's
 * transformMode to 0, and for every type the optional onTransformListener is told which type
 * ended. Start, repeat and cancel are ignored.
 */
package cn.com.raldato.mobilebank.per.views;

import android.animation.Animator;

class TransferAnimatorListener implements Animator.AnimatorListener {
    final TransferImageView view;
    final int type;

    TransferAnimatorListener(TransferImageView view, int type) {
        this.view = view;
        this.type = type;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (type == 1) {
            view.transformMode = 0;
        }
        if (view.onTransformListener != null) {
            view.onTransformListener.onTransformEnd(type);
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }
}
