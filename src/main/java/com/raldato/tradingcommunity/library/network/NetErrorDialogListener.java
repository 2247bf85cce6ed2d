/*
 * Click handler for JsonRequestCallback's network-error dialog; confirming only closes the dialog
 * shown through AppUtils, with no retry.
 */
package com.raldato.tradingcommunity.library.network;

import com.raldato.tradingcommunity.library.dialog.AlertDialog2;
import com.raldato.tradingcommunity.library.util.AppUtils;

class NetErrorDialogListener implements AlertDialog2.AlertDialogListener {
    final JsonRequestCallback requestCallback;

    NetErrorDialogListener(JsonRequestCallback requestCallback) {
        this.requestCallback = requestCallback;
    }

    @Override
    public void onClick2(AlertDialog2 dialog) {
        AppUtils.dismissDialog();
    }
}
