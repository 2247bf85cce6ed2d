/*
 * A dialog button listener whose click does nothing. It only holds the WealthFragment it was
 * created with.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.content.DialogInterface;

class WealthDialogCancelListener implements DialogInterface.OnClickListener {
    final WealthFragment fragment;

    WealthDialogCancelListener(WealthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
    }
}
