/*
 * Dialog button listener for GoldDetailFragment that just dismisses the dialog passed to onClick2,
 * with no other effect.
 */
package com.raldato.tradingcommunity.library.fragment;

import com.raldato.tradingcommunity.library.dialog.AlertDialog2;

class DismissListener2 implements AlertDialog2.AlertDialogListener {
    
    final GoldDetailFragment owner;
    
    DismissListener2(GoldDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick2(AlertDialog2 dialog2) {
        dialog2.dismiss();
    }

}
