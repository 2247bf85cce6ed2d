/*
 * Confirm handler for the result dialog from ConfirmDialogCallback: it blanks the fragment's
 * amount input and then refreshes its current tab.
 */
package com.raldato.tradingcommunity.library.fragment;

import com.raldato.tradingcommunity.library.common.Constants;
import com.raldato.tradingcommunity.library.dialog.SubmitResultDialog;

class ConfirmListener implements SubmitResultDialog.SubmitResultDialogListener {

    final ConfirmDialogCallback parent;

    ConfirmListener(ConfirmDialogCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm() {
        parent.fragment.amountInput.setText(Constants.BLANK);
        parent.fragment.refreshCurrentTab();
    }
}
