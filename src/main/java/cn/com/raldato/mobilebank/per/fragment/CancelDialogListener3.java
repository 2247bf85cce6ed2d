/*
 * Dialog button handler that dismisses the fragment's dialogOne whatever button was pressed;
 * DirectBankDialogListener dismisses the same dialog.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.content.DialogInterface;

class CancelDialogListener3 implements android.content.DialogInterface.OnClickListener {
    private final BankFragment fragment;

    CancelDialogListener3(BankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.dialogOne.dismiss();
    }
}
