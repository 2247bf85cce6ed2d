package cn.com.raldato.mobilebank.per.fragment;

import android.view.View;

import cn.com.raldato.mobilebank.per.utils.ScreenUtils;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

/**
 * Fades the card layouts in and animates the view's top padding in dp.
 */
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
    public void onAnimationUpdate(ValueAnimator valueanimator) {
        float f = valueanimator.getAnimatedFraction();
        // Which layout fades depends on the state before the toggle. The end listener flips
        // initialized afterwards.
        if (fragment.initialized) {
            ViewHelper.setAlpha(fragment.highCardLayout, f);
            ViewHelper.setAlpha(fragment.cardBgLogoImage, f);
        } else {
            ViewHelper.setAlpha(fragment.shortCardLayout, f);
        }
        // Padding runs from -startOffset to endOffset in dp and is then converted to pixels.
        Integer integer = ScreenUtils.evaluate(f, -startOffset, endOffset);
        view.setPadding(0, ScreenUtils.dpToPx(fragment.context, integer.intValue()), 0, 0);
        view.requestLayout();
    }
}
