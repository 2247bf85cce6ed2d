/*
 * Handles a tap on the right button of the alert built by WebAlertBridge: it closes the dialog
 * through AppUtils, then answers the page's JavaScript call with the literal "right".
 */
package com.raldato.tradingcommunity.library.fragment;

import com.raldato.tradingcommunity.library.dialog.AlertDialog2;
import com.raldato.tradingcommunity.library.util.AppUtils;
import com.raldato.tradingcommunity.library.web.JsCallback;

class AlertRightListener implements AlertDialog2.AlertDialogListener {
    final WebAlertBridge bridge;

    final JsCallback callback;

    AlertRightListener(WebAlertBridge bridge, JsCallback callback) {
        this.bridge = bridge;
        this.callback = callback;
    }

    @Override
    public void onClick2(AlertDialog2 alertDialog) {
        AppUtils.dismissDialog();
        // The page receives this string as the result of its alert request.
        callback.onCallBack("right");
    }
}
