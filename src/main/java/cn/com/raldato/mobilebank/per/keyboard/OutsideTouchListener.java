/*
 * Treats a touch on the popup's content view above the keyboard_pop container as a touch outside
 * the keyboard.
 */
package cn.com.raldato.mobilebank.per.keyboard;

import android.view.MotionEvent;
import android.view.View;

import cn.com.raldato.mobilebank.per.R;

class OutsideTouchListener implements View.OnTouchListener {
    final SecureNumberPopup owner;

    OutsideTouchListener(SecureNumberPopup numberKeyBoardPopupWindow) {
        this.owner = numberKeyBoardPopupWindow;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // getTop is in keyboard_pop's parent coordinates and y is in the content view's, so the
        // comparison holds when keyboard_pop sits directly in the content view.
        int height = this.owner.contentView.findViewById(R.id.keyboard_pop).getTop();
        int y = (int) event.getY();
        // Releasing above the top of keyboard_pop dismisses, and every touch is consumed.
        if (event.getAction() == MotionEvent.ACTION_UP && y < height) {
            this.owner.dismiss();
        }
        // Consuming ACTION_DOWN is what makes the later ACTION_UP of the same gesture arrive here.
        return true;
    }
}
