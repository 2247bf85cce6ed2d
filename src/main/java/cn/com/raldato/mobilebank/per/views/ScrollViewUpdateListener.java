package cn.com.raldato.mobilebank.per.views;

import com.nineoldandroids.animation.ValueAnimator;

class ScrollViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ScrollViewExt scrollView;

    ScrollViewUpdateListener(ScrollViewExt scrollView)
    {
        this.scrollView = scrollView;
    }

    public void onAnimationUpdate(ValueAnimator valueanimator)
    {
        // The animator must emit Integers. Each frame applies this value on top of scrollBase.
        int i = ((Integer)valueanimator.getAnimatedValue()).intValue();
        scrollView.applyScroll(scrollView.scrollBase, i);
    }
}
