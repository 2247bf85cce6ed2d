/*
 * Closes the CEditText keyboard of the dialog's password field once the field's length reaches
 * six.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.text.Editable;
import android.text.TextWatcher;

import cn.cloudcore.iprotect.plugin.CEditText;

class TransferAccPinWatcher implements TextWatcher {
    final TransferAccDialog dialog;

    TransferAccPinWatcher(TransferAccDialog p) {
        dialog = p;
    }

    public void afterTextChanged(Editable s) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // key board listener
        if (((CEditText) dialog.passwordEdit).getLength() >= 6) {
            ((CEditText) dialog.passwordEdit).closeCKbd();
        }
    }
}
