/*
 * Confirm action of the sign prompt. It closes the dialog, opens the web page at "#/goldSignNew"
 * with a "position" extra of 1, and finishes the current activity.
 */
package com.raldato.tradingcommunity.library.fragment;

import android.app.Activity;
import android.content.Intent;

import com.raldato.tradingcommunity.library.activity.TradingCommunityActivity;
import com.raldato.tradingcommunity.library.common.Constants;
import com.raldato.tradingcommunity.library.dialog.AlertDialog2;

class SignNavigateListener implements AlertDialog2.AlertDialogListener {
    final SignCheckCallback owner;

    SignNavigateListener(SignCheckCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick2(AlertDialog2 alertDialog2) {
        alertDialog2.dismiss();
        // The fragment's context is used both to build the Intent and, after the start, as the
        // Activity to finish, so it must be an Activity.
        Intent intent = new Intent(owner.owner.context, TradingCommunityActivity.class);
        intent.putExtra("url", Constants.WEB_URL + "#/goldSignNew");
        intent.putExtra("from", "clientSign");
        intent.putExtra("position", 1);
        owner.owner.startActivity(intent);
        ((Activity) owner.owner.context).finish();
    }
}
