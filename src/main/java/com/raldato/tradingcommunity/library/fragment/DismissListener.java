/*
 * Closes the alert dialog it is attached to and does nothing else.
 */
package com.raldato.tradingcommunity.library.fragment;

import com.raldato.tradingcommunity.library.dialog.AlertDialog2;

class DismissListener implements AlertDialog2.AlertDialogListener {
    final GoldDetailFragment owner;

    DismissListener(GoldDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick2(AlertDialog2 alertDialog2) {
        alertDialog2.dismiss();
    }
}
