/*
 * On each touch of the amount field, stops the system soft keyboard from opening and shows the
 * activity's own keyboard instead.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

class AmountTouchListener implements View.OnTouchListener {

    private final PayDetailActivity activity;

    AmountTouchListener(PayDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // TYPE_NULL tells the system not to open its input method for this field.
        activity.amountEditText.setInputType(InputType.TYPE_NULL);
        activity.showKeyboard(activity.amountEditText);
        // Returning false leaves the event unconsumed, so the field still handles focus and cursor
        // placement.
        return false;
    }
}
