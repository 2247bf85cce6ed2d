/*
 * Keeps the payment amount field of PayDetailActivity showing its input prompt only while it is
 * empty, and moves the cursor to the end after every edit.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.text.Editable;
import android.text.TextWatcher;

class AmountTextWatcher implements TextWatcher {

    private final PayDetailActivity activity;

    AmountTextWatcher(PayDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The length test is what detects an empty editable text here; empty text restores the
        // prompt hint and any text clears it.
        if ("".equals(s) || (s.length() <= 0)) {
            activity.amountEditText.setHint("请输入付款金额");
        } else {
            activity.amountEditText.setHint("");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Putting the selection at the text length keeps the cursor after the last character.
        activity.amountEditText.setSelection(activity.amountEditText.getText().toString().length());
    }
}
