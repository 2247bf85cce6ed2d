/*
 * Watches the mobile-number field on the login screen and hides the soft keyboard once the field
 * holds enough characters. The before and after hooks do nothing.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;

/** 文本监听事件---手机号*/
class PhoneNumberWatcher2 implements TextWatcher {

    final LoginActivity activity;

    PhoneNumberWatcher2(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Measures the account field itself rather than s; at 11 or more characters the soft
        // keyboard is hidden.
        int length = activity.preLoginAccountEdit.getText().toString().length();
        // The 11-character check runs on every change, so each edit to a field already at that
        // length hides the keyboard again.
        if (length >= 11) {
            InputMethodManager imm = (InputMethodManager) activity.context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.preLoginAccountEdit.getWindowToken(), 0);
        }
    }
}
