/*
 * Cancel listener for the open-account prompt shown by SignCheckCallback2; it only dismisses the
 * dialog.
 */
package com.raldato.tradingcommunity.library.fragment;

import com.raldato.tradingcommunity.library.dialog.AlertDialog2;

class OpenAccountCancelListener implements AlertDialog2.AlertDialogListener {
    
    final SignCheckCallback2 owner;
    
    OpenAccountCancelListener(SignCheckCallback2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick2(AlertDialog2 dialog2) {
        dialog2.dismiss();
    }

}
