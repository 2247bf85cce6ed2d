/*
 * Confirm listener on the session-invalidation dialog: closes it through AppUtils.dismissDialog,
 * then opens login with true and a SessionReloginCallback, so a successful login places the order.
 */
package com.raldato.tradingcommunity.library.fragment;

import com.raldato.tradingcommunity.library.dialog.AlertDialog2;
import com.raldato.tradingcommunity.library.common.ActivityNavigator;
import com.raldato.tradingcommunity.library.util.AppUtils;

class SessionRelogonListener implements AlertDialog2.AlertDialogListener {
    
    final SessionCallback parent;
    
    SessionRelogonListener(SessionCallback parent) {
        this.parent = parent;
    }
    
    @Override
    public void onClick2(AlertDialog2 dialog2) {
        AppUtils.dismissDialog();
        ActivityNavigator.getInstance().login(parent.owner.context, true, new SessionReloginCallback(this));
    }

}
