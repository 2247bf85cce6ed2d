/*
 * Sets the layout's state field for the length of one animation: a running value chosen from the
 * target when it starts, and 0 once it ends or is cancelled.
 */
package com.raldato.tradingcommunity.library.view;

import android.animation.Animator;

final class ExpansionAnimatorListener implements android.animation.Animator.AnimatorListener {
    final ExpandableLayout layout;
    final int targetState;

    ExpansionAnimatorListener(ExpandableLayout expandableLayout, int target) {
        layout = expandableLayout;
        targetState = target;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // Cancel resets state as end does, so a cancelled run does not leave the running value
        // behind.
        layout.state = 0;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        layout.state = 0;
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        int state;
        // A target of 0 maps to state 2 and any other target maps to state 1.
        if (targetState == 0) {
            state = 2;
        } else {
            state = 1;
        }
        layout.state = state;
    }
}
