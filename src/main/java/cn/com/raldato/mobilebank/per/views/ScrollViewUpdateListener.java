/*
 * Per-frame listener that passes each animated offset, together with the view's scrollBase, to
 * ScrollViewExt.applyScroll.
 */
package cn.com.raldato.mobilebank.per.views;

import com.nineoldandroids.animation.ValueAnimator;

class ScrollViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ScrollViewExt scrollView;

    ScrollViewUpdateListener(ScrollViewExt scrollView)
    {
        this.scrollView = scrollView;
    }

    public void onAnimationUpdate(ValueAnimator animation)
    {
        // The Integer cast requires an animator built from int values.
        int offset = ((Integer)animation.getAnimatedValue()).intValue();
        scrollView.applyScroll(scrollView.scrollBase, offset);
    }
}
