/*
 * Watches the dynamic password input and dismisses the dialog's keyboard once the field holds six
 * or more characters.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.text.Editable;
import android.text.TextWatcher;

class TransferAccInputWatcher implements TextWatcher {

    final TransferAccDialog dialog;

    TransferAccInputWatcher(TransferAccDialog transferAccDialog) {
        dialog = transferAccDialog;
    }

    public void afterTextChanged(Editable s) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // key board listener
        if (dialog.dynamicPassword.getText().length() >= 6
                && dialog.keyboard != null && dialog.keyboard.isShowing()) {
            dialog.keyboard.dismiss();
        }
    }
}
