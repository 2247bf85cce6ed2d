/*
 * Provides a number picker made of an EditText between decrease and increase buttons, with a unit
 * label, all inflated from a layout. The view listens to its own children, so a button press
 * writes the new value into the EditText. That text change runs afterTextChanged, which reparses
 * the text into the cached amount field and clamps it to maxAmount. The listener is called from
 * both paths, so one button press produces two onAmountChanged calls: first from the text watcher,
 * then from onClick.
 */
package com.raldato.tradingcommunity.library.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldato.tradingcommunity.library.R;
import com.raldato.tradingcommunity.library.util.AppUtils;

public class AmountView extends LinearLayout
    implements TextWatcher, View.OnClickListener {
  private Button decreaseButton;
  private Button increaseButton;
  private EditText amountEdit;
  private TextView unitText;
  private OnAmountChangeListener listener;
  /**
   * Cached copy of the field's value, kept in step by afterTextChanged; onClick steps from this
   * value instead of reparsing the text.
   */
  private int amount = 0;
  /**
   * Upper clamp; nothing below zero is enforced except that the decrease button stops at 0.
   */
  private int maxAmount = 9999;

  public AmountView(Context context) {
    this(context, null);
  }

  public AmountView(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater.from(context).inflate(R.layout.layout_amount_view, this);
    amountEdit = (EditText) findViewById(R.id.etAmount);
    unitText = (TextView) findViewById(R.id.tv_unit);
    decreaseButton = (Button) findViewById(R.id.btnDecrease);
    increaseButton = (Button) findViewById(R.id.btnIncrease);
    decreaseButton.setOnClickListener(this);
    increaseButton.setOnClickListener(this);
    amountEdit.addTextChangedListener(this);
  }

  public void setOnAmountChangeListener(OnAmountChangeListener listener) {
    this.listener = listener;
  }

  /**
   * The current text is not re-clamped here; the new limit applies from the next text change on.
   */
  public void setMaxAmount(int maxAmount) {
    this.maxAmount = maxAmount;
  }

  public int getMaxAmount() {
    return maxAmount;
  }

  public void setText(String str) {
    amountEdit.setText(str);
  }

  public void setUnit(String str) {
    unitText.setText(str);
  }

  public void setHintText(String str) {
    amountEdit.setHint(str);
  }

  /**
   * Reads the text, not the cached amount, and returns 0 when it is empty; non-integer text makes
   * parseInt throw NumberFormatException.
   */
  public int getAmount() {
    return TextUtils.isEmpty(amountEdit.getText().toString()) ? 0
        : Integer.parseInt(amountEdit.getText().toString());
  }

  public boolean isAmountEmpty() {
    return TextUtils.isEmpty(AppUtils.getViewText((View) amountEdit));
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    // From 3, the pre-decrement gives 2 and writes "2", and afterTextChanged then sets amount to 2
    // again; at 0 the field is rewritten to "0", so an empty field turns into "0".
    if (id == R.id.btnDecrease) {
      if (amount > 0) {
        amountEdit.setText("" + (--amount));
      } else if (amount == 0) {
        amountEdit.setText("0");
      }
    } else if (id == R.id.btnIncrease) {
      // Once amount has reached maxAmount the text is left unchanged; the amount == 0 branch runs
      // only when maxAmount is 0 or less.
      if (amount < maxAmount) {
        amountEdit.setText("" + (++amount));
      } else if (amount == 0) {
        amountEdit.setText("0");
      }
    }
    amountEdit.clearFocus();
    if (listener != null) {
      listener.onAmountChanged(AmountView.this, amount);
    }
  }

  public interface OnAmountChangeListener {
    void onAmountChanged(View view, int amount);
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Strips one leading zero, so "05" becomes "5" with the cursor at the end, which is the old
    // length minus one; "0" alone (length 1) and "0.5" (second character is '.') are kept.
    if (!TextUtils.isEmpty(s) && s.toString().startsWith("0")) {
      if (s.toString().trim().length() > 1) {
        if (!s.toString().substring(1, 2).equals(".")) {
          // setText re-enters this watcher, so the check repeats on the shorter text: "007"
          // becomes "07", then "7".
          amountEdit.setText(s.subSequence(1, s.length()));
          amountEdit.setSelection(s.length() - 1);
        }
      }
    }
  }

  @Override
  public void afterTextChanged(Editable s) {
    // Empty text counts as 0; text that is not a plain integer makes Integer.valueOf throw
    // NumberFormatException.
    if (s.toString().isEmpty()) {
      amount = 0;
    } else {
      amount = Integer.valueOf(s.toString());
      // With maxAmount 99, typing "123" rewrites the field to "99" and puts the cursor at min(2,
      // 2) = 2; that setText re-enters this method, so the listener hears 99 twice.
      if (amount > maxAmount) {
        amountEdit.setText("" + maxAmount);
        amountEdit.setSelection(Math.min(s.length() - 1, amountEdit.getText().length()));
        amount = maxAmount;
      }
    }
    if (listener != null) {
      listener.onAmountChanged(AmountView.this, amount);
    }
  }
}
