/*
 * Shows or hides the main radio bar as the user drags on the web view, by the same rule as the
 * wealth screen. Pages with comWeb "true" are ignored. The bar changes only when the host
 * activity's simple class name is MainActivity and AppConfig.bottomBarLocked is off. The method
 * returns false, so the view keeps its own touch handling.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.log.Logger2;

class WebScrollListener implements View.OnTouchListener {
    final WebFragment fragment;

    WebScrollListener(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (!TextUtils.equals("true", fragment.comWeb)) {
            int rawY = (int) event.getRawY();
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // fragment.mode holds the raw Y of the last press and serves as the baseline
                    // for every move until the next press.
                    fragment.mode = rawY;
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (fragment.getActivity().getClass().getSimpleName().equals("MainActivity") && !AppConfig.bottomBarLocked) {
                        // For a press at 300, moving to 270 hides the bar and moving to 330 shows
                        // it. A move of 20 pixels or less in either direction changes nothing.
                        if (rawY - fragment.mode < 0 && Math.abs(rawY - fragment.mode) > 20) {
                            fragment.hideMainRadio();
                            Logger2.verbose("ACTION_MOVE", "向上滑动" + rawY + "----" + fragment.mode);
                        } else if (Math.abs(rawY - fragment.mode) > 20) {
                            fragment.showMainRadio();
                            Logger2.verbose("ACTION_MOVE", "向下滑动" + rawY + "----" + fragment.mode);
                        }
                    }
                    break;
            }
        }
        return false;
    }
}
