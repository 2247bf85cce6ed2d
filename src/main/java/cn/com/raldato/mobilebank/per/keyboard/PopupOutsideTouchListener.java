/*
 * Dismisses the popup when a touch on its content view ends above the top of the keyboard_pop
 * view.
 */
package cn.com.raldato.mobilebank.per.keyboard;

import android.view.MotionEvent;
import android.view.View;

import cn.com.raldato.mobilebank.per.R;

class PopupOutsideTouchListener implements View.OnTouchListener {
	final AmountKeyboardPopup owner;

	PopupOutsideTouchListener(final AmountKeyboardPopup owner) {
		this.owner = owner;
	}

	@Override public boolean onTouch(View view, MotionEvent event) {
		int top = owner.contentView.findViewById(R.id.keyboard_pop).getTop();
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (y < top) {
				owner.dismiss();
			}
		}
		// Consuming every event, ACTION_DOWN included, keeps the later events of the same gesture,
		// such as ACTION_UP, coming to this listener.
		return true;
	}
}
