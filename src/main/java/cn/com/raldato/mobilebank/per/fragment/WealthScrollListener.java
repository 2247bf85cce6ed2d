/*
 * Shows or hides the bottom bar as the user drags vertically on the wealth view. ACTION_DOWN
 * records the raw Y in fragment.retryCount, and each ACTION_MOVE compares the current raw Y with
 * it. Returning false leaves the events to the view, so its own scrolling still works.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.view.MotionEvent;
import android.view.View;

import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.log.Logger2;

class WealthScrollListener implements View.OnTouchListener {
    final WealthFragment fragment;

    WealthScrollListener(WealthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int rawY = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                fragment.retryCount = rawY;
                break;

            case MotionEvent.ACTION_MOVE:
                if (!AppConfig.bottomBarLocked) {
                    // A move of more than 20 pixels up hides the bar, and more than 20 down shows
                    // it. For a press at 500, 470 hides, 530 shows and 490 does nothing. The
                    // baseline is not updated during moves.
                    if (rawY - fragment.retryCount < 0 && Math.abs(rawY - fragment.retryCount) > 20) {
                        fragment.hideBottomBar();
                        Logger2.verbose("ACTION_MOVE", "向上滑动" + rawY + "----" + fragment.retryCount);
                    } else if (Math.abs(rawY - fragment.retryCount) > 20) {
                        fragment.showBottomBar();
                        Logger2.verbose("ACTION_MOVE", "向下滑动" + rawY + "----" + fragment.retryCount);
                    }
                }
                break;
        }
        return false;
    }
}
