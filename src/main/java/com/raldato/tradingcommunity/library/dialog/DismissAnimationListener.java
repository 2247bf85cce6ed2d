/*
 * Animation listener for AlertDialog2's slide-out: when the animation ends it hides the dialog's
 * content view and posts an EmptyRunnable to that view. Its start and repeat callbacks do nothing.
 */
package com.raldato.tradingcommunity.library.dialog;

import android.view.View;
import android.view.animation.Animation;

class DismissAnimationListener implements Animation.AnimationListener {
    final AlertDialog2 dialog;

    DismissAnimationListener(AlertDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override public void onAnimationStart(Animation animation) {
    }

    @Override public void onAnimationEnd(Animation animation) {
        dialog.contentView.setVisibility(View.GONE);
        dialog.contentView.post(new EmptyRunnable(this));
    }

    @Override public void onAnimationRepeat(Animation animation) {
    }
}
