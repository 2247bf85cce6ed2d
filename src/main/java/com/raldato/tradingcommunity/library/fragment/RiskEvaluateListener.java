/*
 * Confirm listener for the risk-evaluation prompt: it switches the host activity to tab 1 titled
 * with the account string and opens the riskEvaluateInput web page through openWebAccount.
 */
package com.raldato.tradingcommunity.library.fragment;

import android.os.Bundle;

import com.raldato.tradingcommunity.library.R;
import com.raldato.tradingcommunity.library.activity.TradingCommunityActivity;
import com.raldato.tradingcommunity.library.common.Constants;
import com.raldato.tradingcommunity.library.dialog.AlertDialog2;

class RiskEvaluateListener implements AlertDialog2.AlertDialogListener {
    
    final SignCheckCallback2 owner;
    
    RiskEvaluateListener(SignCheckCallback2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick2(AlertDialog2 dialog2) {
        // The casts that follow need the trade fragment's context to be a
        // TradingCommunityActivity, or they throw ClassCastException.
        dialog2.dismiss();
        ((TradingCommunityActivity) owner.owner.context).selectTab(1);
        ((TradingCommunityActivity) owner.owner.context).setTitle(owner.owner.getString(R.string.account));
        // Same "from" and position values as the other sign-check prompts; only the URL route
        // differs.
        Bundle bundle = new Bundle();
        bundle.putString("from", "clientSign");
        bundle.putInt("position", 1);
        bundle.putString("url", Constants.WEB_URL + "#/riskEvaluateInput");
        owner.owner.openWebAccount(bundle);
    }

}
