/*
 * Dialog button listener whose click does nothing; it keeps the BankCardManageEditActivity it was
 * built with but never reads it.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;

class CardDialogNoOpClickListener implements android.content.DialogInterface.OnClickListener {

    final BankCardManageEditActivity activity;

    CardDialogNoOpClickListener(BankCardManageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}
