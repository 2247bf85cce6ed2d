/*
 * Confirm listener on the order declaration dialog: it requests a system token with action
 * placeOrder and Constants.BLANK as entrust number, which the placeOrder path never reads.
 */
package com.raldato.tradingcommunity.library.fragment;

import com.raldato.tradingcommunity.library.common.Constants;
import com.raldato.tradingcommunity.library.dialog.DeclarationDialog;

class PlaceOrderConfirmListener implements DeclarationDialog.DeclarationDialogListener {

    final GoldDetailFragment owner;
    
    PlaceOrderConfirmListener(GoldDetailFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public void onConfirm() {
        owner.requestSysToken("placeOrder", Constants.BLANK);
    }

}
