/*
 * Confirm listener for cancelling an ordinary entrust: it dismisses the dialog, then requests a
 * system token with action repealEntrust and the stored order's EntrustNo.
 */
package com.raldato.tradingcommunity.library.fragment;

import com.raldato.tradingcommunity.library.dialog.AlertDialog2;
import com.raldato.tradingcommunity.library.util.JsonUtils2;

import org.json.JSONObject;

class RepealEntrustConfirmListener implements AlertDialog2.AlertDialogListener {

    final GoldDetailFragment owner;
    final JSONObject order;

    RepealEntrustConfirmListener(GoldDetailFragment owner, JSONObject object) {
        this.owner = owner;
        this.order = object;
    }

    @Override
    public void onClick2(AlertDialog2 dialog2) {
        dialog2.dismiss();
        owner.requestSysToken("repealEntrust", JsonUtils2.getString(order, "EntrustNo"));
    }

}
