/*
 * On every touch event, calls the activity's hideKeyboardAndFinish and then hides its
 * faceContainer and popupMenuLayout views. Returning false lets the touched view still process the
 * event.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.MotionEvent;
import android.view.View;

class CustomerServiceTouchListener implements View.OnTouchListener {
    final OnlineCustomerServiceActivity activity;

    CustomerServiceTouchListener(OnlineCustomerServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        activity.hideKeyboardAndFinish();
        activity.faceContainer.setVisibility(View.GONE);
        activity.popupMenuLayout.setVisibility(View.GONE);
        return false;
    }
}
