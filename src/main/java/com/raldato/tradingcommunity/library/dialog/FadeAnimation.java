/*
 * Animation that fades AlertDialog2's whole window rather than a view: each frame sets the window
 * alpha to 1 minus the interpolated time, from opaque to transparent.
 */
package com.raldato.tradingcommunity.library.dialog;

import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class FadeAnimation extends Animation {
    final AlertDialog2 dialog;

    FadeAnimation(AlertDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override protected void applyTransformation(float interpolatedTime, Transformation t) {
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // interpolatedTime 0.25 gives alpha 0.75.
        params.alpha = 1 - interpolatedTime;
        dialog.getWindow().setAttributes(params);
    }
}
