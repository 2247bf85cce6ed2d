/*
 * Animator listener that runs when a scroll animation ends. It stores the target as the
 * ScrollViewExt's current position, then notifies its position listener if one is set.
 */
package cn.com.raldato.mobilebank.per.views;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class ScrollViewEndListener extends AnimatorListenerAdapter
{

    final ScrollViewExt scrollView;
    final int targetPosition;

    ScrollViewEndListener(ScrollViewExt scrollView, int targetPosition)
    {
        this.scrollView = scrollView;
        this.targetPosition = targetPosition;
    }

    public void onAnimationEnd(Animator animator)
    {
        scrollView.currentPosition = targetPosition;
        // The position is assigned before the callback, so the listener receives the new value.
        if(scrollView.positionListener != null)
            scrollView.positionListener.onPositionChanged(scrollView.currentPosition);
    }
}
