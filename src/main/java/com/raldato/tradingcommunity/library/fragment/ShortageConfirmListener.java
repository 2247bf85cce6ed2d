/*
 * Runs when the submit result dialog is confirmed. It clears the lots input, then asks the
 * fragment to refresh its current page and re-query the gold account.
 */
package com.raldato.tradingcommunity.library.fragment;

import com.raldato.tradingcommunity.library.common.Constants;
import com.raldato.tradingcommunity.library.dialog.SubmitResultDialog;

class ShortageConfirmListener implements SubmitResultDialog.SubmitResultDialogListener {
    final ShortageCallback owner;

    ShortageConfirmListener(ShortageCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        // Reached through the ShortageCallback that created this listener, whose owner is the
        // fragment.
        owner.owner.lotsAmountView.setText(Constants.BLANK);
        owner.owner.refreshCurrentPage();
        owner.owner.queryGoldAccount();
    }
}
