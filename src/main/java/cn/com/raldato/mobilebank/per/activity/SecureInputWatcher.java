/*
 * Watches the secure password field and closes its own keyboard once it holds six or more
 * characters. The length is read from the CEditText's getLength rather than from the s argument.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.text.Editable;
import android.text.TextWatcher;

import cn.cloudcore.iprotect.plugin.CEditText;

/** 文本监听事件***/
class SecureInputWatcher implements TextWatcher {

    final LoginActivity activity;

    SecureInputWatcher(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int length = ((CEditText) activity.passwordEdit).getLength();
        if (length >= 6)
            ((CEditText) activity.passwordEdit).closeCKbd();
    }

    public void afterTextChanged(Editable s) {
    }
}
