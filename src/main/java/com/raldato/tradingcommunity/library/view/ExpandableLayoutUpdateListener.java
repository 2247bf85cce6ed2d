package com.raldato.tradingcommunity.library.view;

import android.animation.ValueAnimator;

/**
 * Passes each animated value to the layout as its expansion, so the animator must produce Float
 * values.
 */
final class ExpandableLayoutUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ExpandableLayout layout;

    ExpandableLayoutUpdateListener(ExpandableLayout expandablelayout) {
        layout = expandablelayout;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueanimator) {
        layout.setExpansion(((Float) valueanimator.getAnimatedValue()).floatValue());
    }
}
