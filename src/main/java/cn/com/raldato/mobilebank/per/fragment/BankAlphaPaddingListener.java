/*
 * Runs one step of the card area's fade-and-slide on every animation frame. It fades the card
 * layouts by the animated fraction and moves the target view's top padding. Which layouts fade
 * depends on fragment.initialized, the flag that BankToggleAnimatorListener inverts when an
 * animation ends.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.view.View;

import cn.com.raldato.mobilebank.per.utils.ScreenUtils;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

class BankAlphaPaddingListener implements ValueAnimator.AnimatorUpdateListener {

    final BankFragment fragment;

    final int startOffset;

    final int endOffset;

    final View view;

    BankAlphaPaddingListener(BankFragment _ref, int startOffset, int endOffset, View targetView) {
        fragment = _ref;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        view = targetView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        // When initialized, the tall card layout and its logo fade; otherwise only the short
        // layout does. Each uses the fraction as its alpha, so a fraction of 0.25 gives alpha
        // 0.25.
        if (fragment.initialized) {
            ViewHelper.setAlpha(fragment.highCardLayout, fraction);
            ViewHelper.setAlpha(fragment.cardBgLogoImage, fraction);
        } else {
            ViewHelper.setAlpha(fragment.shortCardLayout, fraction);
        }
        // The start offset is passed negated, together with endOffset. The Integer that comes back
        // is converted through dpToPx with the fragment's context before it becomes the top
        // padding.
        Integer padding = ScreenUtils.evaluate(fraction, -startOffset, endOffset);
        view.setPadding(0, ScreenUtils.dpToPx(fragment.context, padding.intValue()), 0, 0);
        view.requestLayout();
    }
}
