/*
 * Dialog button handler that dismisses the fragment's dialogTwo, ignoring which button fired; it
 * never touches dialogOne.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.content.DialogInterface;

class CloseDialogListener3 implements android.content.DialogInterface.OnClickListener {
    private final BankFragment fragment;

    CloseDialogListener3(BankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.dialogTwo.dismiss();
    }
}
