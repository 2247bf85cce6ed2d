/*
 * Guesses soft keyboard visibility by comparing the layout's current height with the height
 * offered in each new measure pass. It calls the listener before running the normal LinearLayout
 * measurement.
 */
package com.raldato.tradingcommunity.library.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class KeyboardAwareLinearLayout extends LinearLayout {

  private KeyboardChangeListener keyboardListener;

  public void setKeyboardChangeListener(KeyboardChangeListener listener) {
    this.keyboardListener = listener;
  }

  public KeyboardAwareLinearLayout(Context context) {
    super(context);
  }

  public KeyboardAwareLinearLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @TargetApi(Build.VERSION_CODES.HONEYCOMB) public KeyboardAwareLinearLayout(Context context, AttributeSet attrs,
      int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    final int oldHeightSize = View.MeasureSpec.getSize(heightMeasureSpec);
    // Laid out at 1800 px and offered 1000 px counts as shown; any pass offering the same or more
    // height reports hidden, so onKeyboardHidden also fires on ordinary re-measures and on the
    // first pass, when getHeight() is 0.
    if (getHeight() > oldHeightSize) {
      if (keyboardListener != null) {
        keyboardListener.onKeyboardShown();
      }
    } else {
      if (keyboardListener != null) {
        keyboardListener.onKeyboardHidden();
      }
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  public interface KeyboardChangeListener {
    void onKeyboardShown();

    void onKeyboardHidden();
  }
}
