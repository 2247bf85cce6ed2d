/*
 * Click handler for the session-expired dialog that JsonRequestCallback.onError shows when the
 * error message contains the session text: it closes the dialog through AppUtils and starts a
 * login, passing a SessionExpiredCallback that notifies the client's login listener on success.
 */
package com.raldato.tradingcommunity.library.network;

import com.raldato.tradingcommunity.library.common.ActivityNavigator;
import com.raldato.tradingcommunity.library.dialog.AlertDialog2;
import com.raldato.tradingcommunity.library.util.AppUtils;

class SessionExpiredDialogListener implements AlertDialog2.AlertDialogListener {
    final JsonRequestCallback requestCallback;

    SessionExpiredDialogListener(JsonRequestCallback requestCallback) {
        this.requestCallback = requestCallback;
    }

    @Override
    public void onClick2(AlertDialog2 dialog) {

        AppUtils.dismissDialog();
        // check if need login
        ActivityNavigator.getInstance().login(requestCallback.activity, true, new SessionExpiredCallback(this));
    }
}
