/*
 * Animates a view's height frame by frame. Each update passes the animated fraction and the start
 * and end heights to ScreenUtils.evaluate, then writes the returned value straight into the view's
 * layout params.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.view.View;

import cn.com.raldato.mobilebank.per.utils.ScreenUtils;

import com.nineoldandroids.animation.ValueAnimator;

class BankHeightAnimUpdater implements ValueAnimator.AnimatorUpdateListener {

    final BankFragment fragment;

    final int startHeight;

    final int endHeight;

    final View view;

    BankHeightAnimUpdater(BankFragment _ref, int startHeight, int endHeight, View targetView) {
        fragment = _ref;
        this.startHeight = startHeight;
        this.endHeight = endHeight;
        view = targetView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Integer height = ScreenUtils.evaluate(animation.getAnimatedFraction(), startHeight, endHeight);
        // Unlike the padding listener, the value is used with no dp conversion. requestLayout
        // makes the new height take effect.
        view.getLayoutParams().height = height.intValue();
        view.requestLayout();
    }
}
