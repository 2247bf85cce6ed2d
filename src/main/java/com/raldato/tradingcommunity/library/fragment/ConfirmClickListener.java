/*
 * Starts the trade submission once the declaration dialog is confirmed, asking the owner for a
 * system token whose type depends on the order kind chosen.
 */
package com.raldato.tradingcommunity.library.fragment;

import com.raldato.tradingcommunity.library.dialog.DeclarationDialog;

class ConfirmClickListener implements DeclarationDialog.DeclarationDialogListener {
    final AccountDetailFragment owner;

    ConfirmClickListener(AccountDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        // "PMTradeEntry" is used for a market-price order and "PMgdTradeEntry" for any other kind.
        if (owner.marketPriceRadio.isChecked()) {
            owner.querySysToken("PMTradeEntry");
        } else {
            owner.querySysToken("PMgdTradeEntry");
        }
    }
}
