/*
 * Keeps the caret pinned to the end of the text: whenever the selection collapses to a single
 * point it is moved to the text length, so taps cannot place the caret mid-text, while range
 * selections are left alone.
 */
package com.raldato.tradingcommunity.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class LastInputEditText extends EditText {
  public LastInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public LastInputEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public LastInputEditText(Context context) {
    super(context);
  }

  @Override protected void onSelectionChanged(int selStart, int selEnd) {
    super.onSelectionChanged(selStart, selEnd);

    if (selStart == selEnd) {
      setSelection(getText().length());
    }
  }
}
