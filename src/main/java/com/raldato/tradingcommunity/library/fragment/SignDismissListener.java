/*
 * Cancel action of the sign prompt; it only closes the dialog.
 */
package com.raldato.tradingcommunity.library.fragment;

import com.raldato.tradingcommunity.library.dialog.AlertDialog2;

class SignDismissListener implements AlertDialog2.AlertDialogListener {
    final SignCheckCallback owner;

    SignDismissListener(SignCheckCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick2(AlertDialog2 alertDialog2) {
        alertDialog2.dismiss();
    }
}
