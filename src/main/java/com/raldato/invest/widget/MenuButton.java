/*
 * A text button with an optional top icon, text colour and background, each in a normal and a
 * pressed variant. It swaps to the pressed set on touch-down and back on release or cancel, and
 * forwards clicks to one OnButtonClickListener. Every setter stores its values and then calls
 * changeState, which applies only the normal variant, so the pressed look lasts only while a
 * finger is down. A text colour of 0 counts as unset throughout.
 */
package com.raldato.invest.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.raldato.invest.util.Util;

public class MenuButton extends TextView {

    public interface OnButtonClickListener {
        public void onButtonClick(MenuButton mb);
    }

    /**
     * parentIndex, secondSelectedIndex, secondMenuContent and index are never read or written
     * inside this class; only callers use them.
     */
    public int parentIndex = -1;
    public int secondSelectedIndex = 0;
    public String secondMenuContent;
    public int index;
    Drawable normalDrawable;
    Drawable pressedDrawable;
    Drawable normalBackground;
    Drawable pressedBackground;

    int normalTextColor;
    int pressedTextColor;

    /**
     * Icon bounds in pixels, set once in init; both icon variants are drawn at this size whatever
     * their own size.
     */
    int drawableWidth;
    int drawableHeight;
    OnButtonClickListener mOnButtonClickListener;

    public MenuButton(Context context) {
        super(context);
        init();
    }

    public void setDrawable(int normal, int pressed) {
        normalDrawable = getResources().getDrawable(normal);
        pressedDrawable = getResources().getDrawable(pressed);
        changeState();
    }

    /**
     * Only the normal icon is replaced; a pressed icon set earlier stays in place.
     */
    public void setDrawable(int normal) {
        normalDrawable = getResources().getDrawable(normal);
        changeState();
    }

    public void setBitmap(Bitmap normal, Bitmap pressed) {
        normalDrawable = new BitmapDrawable(normal);
        pressedDrawable = new BitmapDrawable(pressed);
        changeState();
    }

    /**
     * A null argument keeps the current drawable, so one variant can be replaced on its own.
     */
    public void setDrawable(Drawable normal, Drawable pressed) {
        if (normal != null) this.normalDrawable = normal;
        if (pressed != null) this.pressedDrawable = pressed;
        changeState();
    }

    public void setTextColor(int normal, int pressed) {
        this.normalTextColor = normal;
        this.pressedTextColor = pressed;
        changeState();
    }

    public void setBackgroundColor(int normal, int pressed) {
        normalBackground = new ColorDrawable(normal);
        pressedBackground = new ColorDrawable(pressed);
        changeState();
    }

    public void setBackgroundResource(int normal, int pressed) {
        normalBackground = getResources().getDrawable(normal);
        pressedBackground = getResources().getDrawable(pressed);
        changeState();
    }

    public void setBackgroundDrawable(Drawable normal, Drawable pressed) {
        if (normal != null) this.normalBackground = normal;
        if (pressed != null) this.pressedBackground = pressed;
        changeState();
    }

    /**
     * Selecting or deselecting reapplies the normal look through changeState; there is no separate
     * selected variant.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        changeState();
    }

    /**
     * Applies each normal attribute that is set; unset ones (colour 0, null drawable) leave the
     * view's current value alone. The icon goes in the top compound slot, above the text.
     */
    private void changeState() {

        if (normalTextColor != 0) {
            setTextColor(normalTextColor);
        }

        if (normalDrawable != null) {
            normalDrawable.setBounds(0, 0, drawableWidth, drawableHeight);
            setCompoundDrawables(null, normalDrawable, null, null);

        }

        if (normalBackground != null) {
            setBackgroundDrawable(normalBackground);
        }

    }

    private void init() {
        // The icon size is 38 dp converted to pixels, then 60% of that, truncated; if dpToPx gives
        // 114, the icon is 68 by 68.
        drawableHeight = (int) (Util.dpToPx(getContext(), 38) * .6);
        drawableWidth = (int) (Util.dpToPx(getContext(), 38) * .6);
        setGravity(Gravity.CENTER);
        // At construction nothing is set yet, so this call changes nothing.
        changeState();

        setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mOnButtonClickListener != null) {
                    mOnButtonClickListener.onButtonClick(MenuButton.this);
                }
            }
        });

        setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 点击效果
                        if (pressedTextColor != 0) {
                            setTextColor(pressedTextColor);
                        }

                        if (pressedDrawable != null) {
                            pressedDrawable.setBounds(0, 0, drawableWidth, drawableHeight);
                            setCompoundDrawables(null, pressedDrawable, null, null);
                        }
                        if (pressedBackground != null) {
                            // While pressed the configured pressed background is shown.
                            setBackgroundDrawable(pressedBackground);
                        }
                        break;

                    // Restoring needs both variants to be set: if only the normal one exists,
                    // touch-down never changed it, so there is nothing to undo.
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // 恢复
                        if (normalTextColor != 0 && pressedTextColor != 0) {
                            setTextColor(normalTextColor);
                        }
                        if (normalDrawable != null && pressedDrawable != null) {
                            normalDrawable.setBounds(0, 0, drawableWidth, drawableHeight);
                            setCompoundDrawables(null, normalDrawable, null, null);
                        }
                        if (normalBackground != null && pressedBackground != null) {
                            setBackgroundDrawable(normalBackground);
                        }
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs and the click listener above still fires.
                return false;
            }

        });
    }

    public void setOnButtonClickListener(OnButtonClickListener l) {
        mOnButtonClickListener = l;
    }
}
