/*
 * Click handler for the session-expired alert built in DialogCallback.onError. It closes the alert
 * through AppUtils, then asks ActivityNavigator to open login from the callback's activity.
 */
package com.raldato.tradingcommunity.library.network;

import com.raldato.tradingcommunity.library.common.ActivityNavigator;
import com.raldato.tradingcommunity.library.dialog.AlertDialog2;
import com.raldato.tradingcommunity.library.util.AppUtils;

class SessionExpiredListener implements AlertDialog2.AlertDialogListener {
    final DialogCallback callback;

    SessionExpiredListener(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick2(AlertDialog2 dialog) {
        AppUtils.dismissDialog();
        ActivityNavigator.getInstance().login(callback.activity, true, null);
    }
}
