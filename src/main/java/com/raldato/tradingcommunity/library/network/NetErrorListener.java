/*
 * Click handler for the network-error alert built in DialogCallback.onError; it only closes the
 * alert through AppUtils.dismissDialog and leaves the request's outcome as it is.
 */
package com.raldato.tradingcommunity.library.network;

import com.raldato.tradingcommunity.library.dialog.AlertDialog2;
import com.raldato.tradingcommunity.library.util.AppUtils;

class NetErrorListener implements AlertDialog2.AlertDialogListener {
    final DialogCallback callback;

    NetErrorListener(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick2(AlertDialog2 dialog) {
        AppUtils.dismissDialog();
    }
}
