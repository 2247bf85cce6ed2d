/*
 * Confirm listener for cancelling a condition entrust: it dismisses the dialog, then requests a
 * system token with action repealConditionEntrust and the stored order's EntrustNo.
 */
package com.raldato.tradingcommunity.library.fragment;

import com.raldato.tradingcommunity.library.dialog.AlertDialog2;
import com.raldato.tradingcommunity.library.util.JsonUtils2;

import org.json.JSONObject;

class RepealConditionConfirmListener implements AlertDialog2.AlertDialogListener {
    
    final GoldDetailFragment owner;
    /**
     * The order row the dialog refers to; only its EntrustNo is read.
     */
    final JSONObject order;
    
    RepealConditionConfirmListener(GoldDetailFragment owner, JSONObject object) {
        this.owner = owner;
        this.order = object;
    }
    
    @Override
    public void onClick2(AlertDialog2 dialog2) {
        dialog2.dismiss();
        owner.requestSysToken("repealConditionEntrust", JsonUtils2.getString(order, "EntrustNo"));
    }

}
