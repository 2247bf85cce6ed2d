/*
 * Click handler for the session-invalid dialog shown by JsonRequestCallback.handleResponse: it
 * closes the dialog through AppUtils and starts a login, passing a ReloginCallback that notifies
 * the client's login listener on success.
 */
package com.raldato.tradingcommunity.library.network;

import com.raldato.tradingcommunity.library.common.ActivityNavigator;
import com.raldato.tradingcommunity.library.dialog.AlertDialog2;
import com.raldato.tradingcommunity.library.util.AppUtils;

class ReloginDialogListener implements AlertDialog2.AlertDialogListener {
    final JsonRequestCallback requestCallback;

    ReloginDialogListener(JsonRequestCallback requestCallback) {
        this.requestCallback = requestCallback;
    }

    @Override
    public void onClick2(AlertDialog2 dialog) {

        AppUtils.dismissDialog();
        ActivityNavigator.getInstance().login(requestCallback.activity, true, new ReloginCallback(this));
    }
}
