/*
 * Toggles zoom on double tap. Below DOUBLE_TAP_SCALE it animates up to that scale around the tap
 * point, otherwise back to initialScale. New double taps are ignored while animating is set, and
 * every double tap is consumed.
 */
package cn.com.raldato.mobilebank.per.views;

import android.view.GestureDetector;
import android.view.MotionEvent;

class DoubleTapZoomListener extends GestureDetector.SimpleOnGestureListener {
    final ClipZoomImageView view;

    DoubleTapZoomListener(ClipZoomImageView view) {
        super();
        this.view = view;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        if (view.animating)
            return true;
        float x = event.getX();
        float y = event.getY();
        if (view.getScale() < ClipZoomImageView.DOUBLE_TAP_SCALE) {
            // The first scaling step is posted after 16 ms.
            view.postDelayed(view.new AutoScaleRunnable(ClipZoomImageView.DOUBLE_TAP_SCALE, x, y), 16L);
            view.animating = true;
        } else {
            view.postDelayed(view.new AutoScaleRunnable(view.initialScale, x, y), 16L);
            view.animating = true;
        }
        return true;
    }

}
