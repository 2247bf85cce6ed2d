/*
 * Animator listener for SmoothImageView transforms. When an animation started for state 1 ends, it
 * resets transformState to 0, then reports the state to transformListener if one is set. Start,
 * repeat and cancel do nothing.
 */
package cn.com.raldato.mobilebank.per.views;

import android.animation.Animator;

class SmoothImageAnimatorListener implements Animator.AnimatorListener
{

    final SmoothImageView view;
    final int state;

    SmoothImageAnimatorListener(SmoothImageView view, int state)
    {
        this.view = view;
        this.state = state;
    }

    public void onAnimationCancel(Animator animator)
    {
    }

    public void onAnimationEnd(Animator animator)
    {
        if(state == 1)
            view.transformState = 0;
        if(view.transformListener != null)
            view.transformListener.onTransformComplete(state);
    }

    public void onAnimationRepeat(Animator animator)
    {
    }

    public void onAnimationStart(Animator animator)
    {
    }
}
