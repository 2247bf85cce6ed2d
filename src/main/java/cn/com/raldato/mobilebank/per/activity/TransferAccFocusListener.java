/*
 * When the dynamic password field gains focus, hides the system soft keyboard and shows the
 * dialog's own keyboard if it is not already showing; losing focus does nothing.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

import cn.com.raldato.mobilebank.per.utils.ScreenUtils;

class TransferAccFocusListener implements View.OnFocusChangeListener {
    final TransferAccDialog dialog;

    TransferAccFocusListener(TransferAccDialog p) {
        dialog = p;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            ScreenUtils.hideSoftInput(dialog.activity, dialog.dynamicPassword);
            if (!dialog.keyboard.isShowing()) {
                dialog.keyboard.show();
            }
        }
    }
}
