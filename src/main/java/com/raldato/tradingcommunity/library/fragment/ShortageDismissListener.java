/*
 * Cancel action of the fund shortage dialog; it only closes that dialog.
 */
package com.raldato.tradingcommunity.library.fragment;

import com.raldato.tradingcommunity.library.dialog.AlertDialog2;

class ShortageDismissListener implements AlertDialog2.AlertDialogListener {
    final ShortageCallback owner;

    ShortageDismissListener(ShortageCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick2(AlertDialog2 alertDialog2) {
        alertDialog2.dismiss();
    }
}
