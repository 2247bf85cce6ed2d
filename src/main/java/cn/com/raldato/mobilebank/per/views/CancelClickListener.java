package cn.com.raldato.mobilebank.per.views;

import android.app.AlertDialog;
import android.view.View;

/**
 * 取消按钮关闭键盘
 *
 */
class CancelClickListener implements View.OnClickListener {
    final PasswordKeyboard keyboard;
    final AlertDialog dialog;

    CancelClickListener(PasswordKeyboard keyboard) {
        this.keyboard = keyboard;
        this.dialog = null;
    }

    /**
     * 电话列表的“取消”行：关闭对话框
     */
    CancelClickListener(PhoneTextView view, AlertDialog dialog) {
        this.keyboard = null;
        this.dialog = dialog;
    }

    /**
     * Puts back the field text from when the keyboard opened and closes the popup.
     */
    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
            return;
        }
        keyboard.password = keyboard.savedText;
        keyboard.editText.setText(keyboard.savedText);
        keyboard.popup.dismiss();
    }
}
