/*
 * Limits an EditText to a decimal with at most two fraction digits by rewriting its text in
 * onTextChanged; the other two callbacks do nothing. Each setText fires the watcher again on the
 * new text, so each rewrite must produce text the next pass leaves alone.
 */
package com.raldato.tradingcommunity.library.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 输入框保留两位小数
 */
final class DecimalTextWatcher implements TextWatcher {

    final EditText editText;

    DecimalTextWatcher(final EditText editText) {
        this.editText = editText;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().contains(".")) {
            // Digits past the second after the point are dropped, so "3.456" becomes "3.45", with
            // the cursor at the end.
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                editText.setText(s);
                editText.setSelection(s.length());
            }
        }
        // A lone "." becomes "0." with the cursor after the point.
        if (s.toString().trim().equals(".")) {
            s = "0" + s;
            editText.setText(s);
            editText.setSelection(2);
        }

        // A leading zero may be followed only by ".", so "05" is cut back to "0".
        if (s.toString().startsWith("0")
                && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                editText.setText(s.subSequence(0, 1));
                editText.setSelection(1);
            }
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
