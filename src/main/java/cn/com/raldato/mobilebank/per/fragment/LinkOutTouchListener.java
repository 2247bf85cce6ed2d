/*
 * Hides or shows the tab bar as a finger drags over the page, but only when the host is
 * MainActivity and AppConfig.moveDisabled is false. A down event stores the raw Y in loadState,
 * and during the drag each move is compared with that value, which stays fixed.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.view.MotionEvent;
import android.view.View;

import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.log.Logger2;

class LinkOutTouchListener implements View.OnTouchListener {

    final LinkOutWebFragment linkOutFragment;
    
    LinkOutTouchListener(LinkOutWebFragment fragment) {
        this.linkOutFragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int rawY = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                linkOutFragment.loadState = rawY;
                break;
            case MotionEvent.ACTION_MOVE:
                String className = linkOutFragment.getActivity().getClass().getSimpleName();
                if (className.equals("MainActivity") && !AppConfig.moveDisabled) {
                    // A change of more than 20 pixels sets the direction. For example, down at Y
                    // 500 then a move to 470 gives -30, so the bar hides; a move to 530 shows it;
                    // a move to 490 is 10 pixels and does nothing.
                    if ((rawY - linkOutFragment.loadState) < 0
                            && (Math.abs(rawY - linkOutFragment.loadState)) > 20) {
                        linkOutFragment.hideTabBar();// 向上滑动，隐藏导航栏
                        Logger2.verbose("ACTION_MOVE", "向上滑动" + rawY + "----"
                                + linkOutFragment.loadState);
                    } else if ((Math.abs(rawY - linkOutFragment.loadState)) > 20) {
                        linkOutFragment.showTabBar();// 向下滑动，显示导航栏
                        Logger2.verbose("ACTION_MOVE", "向下滑动" + rawY + "----"
                                + linkOutFragment.loadState);
                    }
                }
                break;
        }
        // Returning false passes the touch on to the view, so the page still scrolls.
        return false;
    }
}
