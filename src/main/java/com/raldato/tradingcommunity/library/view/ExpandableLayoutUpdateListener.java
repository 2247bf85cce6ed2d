/*
 * Passes each frame's animated value to setExpansion on the given layout, so a ValueAnimator
 * drives that layout frame by frame.
 */
package com.raldato.tradingcommunity.library.view;

import android.animation.ValueAnimator;

final class ExpandableLayoutUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ExpandableLayout layout;

    ExpandableLayoutUpdateListener(ExpandableLayout expandableLayout) {
        layout = expandableLayout;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The animator must produce Float values; the cast throws ClassCastException for any other
        // value type.
        layout.setExpansion(((Float) animator.getAnimatedValue()).floatValue());
    }
}
