/*
 * Animates the card area of BankFragment on each frame, setting heights and alphas from the
 * animator's fraction f, which runs from 0 to 1. The fragment's initialized flag chooses the
 * direction. When false, the top layout, tall card and logo fade out while the card list fades in.
 * When true, the top layout fades in while the list and short card fade out. The given view and
 * cardBgImage share one height, so they stay equal on every frame.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.view.View;

import cn.com.raldato.mobilebank.per.utils.ScreenUtils;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

class HeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final BankFragment fragment;
    final int startValue;
    final int endValue;
    final View view;

    HeightAnimatorListener(BankFragment fragment, int startValue, int endValue, View view) {
        this.fragment = fragment;
        this.startValue = startValue;
        this.endValue = endValue;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float fraction = animator.getAnimatedFraction();
        if (!fragment.initialized) {
            // This fade runs twice as fast: 1 - 2f is 0.5 at f = 0.25 and 0 at f = 0.5.
            ViewHelper.setAlpha(fragment.topOpenLayout, 1.0f - fraction * 2);
            ViewHelper.setAlpha(fragment.highCardLayout, 1.0f - fraction);
            ViewHelper.setAlpha(fragment.cardBgLogoImage, 1.0f - fraction);
            ViewHelper.setAlpha(fragment.bankCardListView, fraction);
        } else {
            ViewHelper.setAlpha(fragment.topOpenLayout, fraction);
            ViewHelper.setAlpha(fragment.bankCardListView, 1.0f - fraction);
            ViewHelper.setAlpha(fragment.shortCardLayout, 1.0f - fraction);
        }

        // view and cardBgImage both take cardHeight, so their heights stay equal throughout.
        Integer cardHeight = ScreenUtils.evaluate(fraction, startValue, endValue);
        Integer logoHeight, topLayoutHeight;

        // Not initialized: the logo goes from cardBgHeight to endValue and the top layout from 40
        // dp to 0. Initialized: the logo grows from 0 to cardBgHeight and the top layout from 0 to
        // 40 dp.
        if (!fragment.initialized) {
            logoHeight = ScreenUtils.evaluate(fraction, fragment.cardBgHeight, endValue);
            topLayoutHeight = ScreenUtils.evaluate(fraction, ScreenUtils.dpToPx(fragment.context, 40), 0);
        } else {
            logoHeight = ScreenUtils.evaluate(fraction, 0, fragment.cardBgHeight);
            topLayoutHeight = ScreenUtils.evaluate(fraction, 0, ScreenUtils.dpToPx(fragment.context, 40));
        }

        // Changing a layout param's height does not re-measure the view, so each changed view also
        // gets requestLayout below.
        view.getLayoutParams().height = cardHeight;
        fragment.cardBgImage.getLayoutParams().height = cardHeight;
        fragment.cardBgLogoImage.getLayoutParams().height = logoHeight;
        view.requestLayout();
        fragment.topOpenLayout.getLayoutParams().height = topLayoutHeight;
        fragment.topOpenLayout.requestLayout();
        fragment.cardBgImage.requestLayout();
        fragment.cardBgLogoImage.requestLayout();
    }
}
