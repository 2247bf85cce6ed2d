/*
 * Dialog button handler for the financial-manager screen that closes its dialog and takes no other
 * action.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {
    final CallFinancialManager callFinancialManager;

    CloseDialogListener(CallFinancialManager manager) {
        callFinancialManager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
