/*
 * Click handler for AuthRetryCallback's session-expired prompt: it closes the dialog shown through
 * AppUtils and opens login again, passing an AuthRetryLoginCallback that replays the saved
 * request.
 */
package com.raldato.tradingcommunity.library.network;

import com.raldato.tradingcommunity.library.common.ActivityNavigator;
import com.raldato.tradingcommunity.library.dialog.AlertDialog2;
import com.raldato.tradingcommunity.library.util.AppUtils;

class AuthRetryDialogListener implements AlertDialog2.AlertDialogListener {
    final AuthRetryCallback retryCallback;

    AuthRetryDialogListener(AuthRetryCallback authRetryCallback) {
        this.retryCallback = authRetryCallback;
    }

    @Override
    public void onClick2(AlertDialog2 dialog) {

        AppUtils.dismissDialog();
        ActivityNavigator.getInstance().login(retryCallback.activity, true, new AuthRetryLoginCallback(this));
    }
}
