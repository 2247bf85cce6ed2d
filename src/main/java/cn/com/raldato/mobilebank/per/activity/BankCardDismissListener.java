/*
 * Dialog button handler for the bank card edit screen that only dismisses the dialog whose button
 * was pressed.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;

class BankCardDismissListener implements DialogInterface.OnClickListener {
    final BankCardManageEditActivity activity;

    BankCardDismissListener(BankCardManageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
