/*
 * Handles the OK key of PasswordKeyboard: it refocuses the keyboard's EditText, writes the keypad
 * entry into it with the cursor at the end, and closes the popup.
 */
package cn.com.raldato.mobilebank.per.views;

import android.view.View;

/**
 * ok按钮关闭键盘
 *
 */
class KeyboardOkListener implements View.OnClickListener {
    final PasswordKeyboard keyboard;

    KeyboardOkListener(PasswordKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public void onClick(View v) {
        keyboard.editText.setFocusable(true);
        keyboard.editText.setFocusableInTouchMode(true);
        keyboard.editText.requestFocus();

        keyboard.editText.setText(keyboard.password);
        keyboard.editText.setSelection(keyboard.password != null ? keyboard.password.length() : 0);
        keyboard.popup.dismiss();
    }
}
