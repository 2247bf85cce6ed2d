/*
 * An image button that notifies its NumberPicker when a press on it ends, whether by key, touch or
 * trackball. Each of the three event handlers calls stepValue on release and then lets the
 * ImageButton handle the event as usual. stepValue chooses between the picker's increment release
 * and decrement release from the button's view id. setPicker has to be called before the first
 * release, because stepValue calls the picker directly.
 */
package cn.com.raldato.mobilebank.per.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageButton;

import cn.com.raldato.mobilebank.per.R;

public class NumberPickerButton extends ImageButton
{
    private NumberPicker picker;

    public NumberPickerButton(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
    }

    public NumberPickerButton(Context context, AttributeSet attributeSet, int n)
    {
        super(context, attributeSet, n);
    }

    /**
     * forward the release to the picker depending on id
     */
    private void stepValue()
    {
        // Buttons whose id is neither increment nor decrement forward nothing.
        if (R.id.increment == getId())
        {
            picker.releaseIncrement();
        }
        else if (R.id.decrement == getId())
        {
            picker.releaseDecrement();
        }
    }

    public final void setPicker(NumberPicker picker)
    {
        this.picker = picker;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent)
    {
        if (KeyEvent.KEYCODE_DPAD_CENTER == keyCode || KeyEvent.KEYCODE_ENTER == keyCode)
        {
            stepValue();
        }
        // The picker is notified before the superclass sees the key, and the superclass's return
        // value is passed on unchanged.
        return super.onKeyUp(keyCode, keyEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent)
    {
        // Cancel counts as an end of press too, so the picker is released even when the gesture is
        // abandoned.
        if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getAction() == MotionEvent.ACTION_UP)
        {
            stepValue();
        }
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public boolean onTrackballEvent(MotionEvent motionEvent)
    {
        if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getAction() == MotionEvent.ACTION_UP)
        {
            stepValue();
        }
        return super.onTrackballEvent(motionEvent);
    }
}
