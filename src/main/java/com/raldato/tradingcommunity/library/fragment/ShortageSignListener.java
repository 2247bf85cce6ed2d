/*
 * Confirm action of the fund shortage dialog. It closes the dialog, opens the web page at
 * "#/goldBalanceManage", and finishes the current activity.
 */
package com.raldato.tradingcommunity.library.fragment;

import android.app.Activity;
import android.content.Intent;

import com.raldato.tradingcommunity.library.activity.TradingCommunityActivity;
import com.raldato.tradingcommunity.library.common.Constants;
import com.raldato.tradingcommunity.library.dialog.AlertDialog2;

class ShortageSignListener implements AlertDialog2.AlertDialogListener {
    final ShortageCallback owner;

    ShortageSignListener(ShortageCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick2(AlertDialog2 alertDialog2) {
        alertDialog2.dismiss();
        // The fragment's context doubles as the Intent's source and, below, the activity to
        // finish, so it must be an Activity.
        Intent intent = new Intent(owner.owner.context, TradingCommunityActivity.class);
        intent.putExtra("url", Constants.WEB_URL + "#/goldBalanceManage");
        intent.putExtra("from", "clientSign");
        // Started before finish so the new screen replaces the current one.
        owner.owner.startActivity(intent);
        ((Activity) owner.owner.context).finish();
    }
}
