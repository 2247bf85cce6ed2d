package cn.com.raldato.mobilebank.per.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;

/**
 * Phone number input watcher (toggles the keyboard once 11 or more digits are entered)
 */
class PhoneNumberWatcher3 implements TextWatcher {

    final LoginActivity activity;

    PhoneNumberWatcher3(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the account field rather than s. It toggles only when the length first reaches 11,
        // so further edits while the length is 11 or more leave the keyboard alone.
        int length = activity.preLoginAccountEdit.getText().toString().length();
        if (length >= 11 && length - count + before < 11) {
            InputMethodManager imm = (InputMethodManager)
                    activity.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
