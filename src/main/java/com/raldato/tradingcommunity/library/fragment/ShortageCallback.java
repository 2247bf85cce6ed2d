/*
 * Handles the reply to a gold trade submission. On success a result dialog opens, and confirming
 * it resets and refreshes the trade page through ShortageConfirmListener. On an
 * IllegalStateException error, a message mentioning the fund shortage text offers a two-button
 * dialog: confirm navigates away through ShortageSignListener, cancel closes through
 * ShortageDismissListener. Any other message is shown in a one-button dialog.
 */
package com.raldato.tradingcommunity.library.fragment;

import android.app.Activity;

import com.raldato.tradingcommunity.library.R;

import okhttp3.Call;
import okhttp3.Response;

import com.raldato.tradingcommunity.library.dialog.AlertDialog2;
import com.raldato.tradingcommunity.library.dialog.SubmitResultDialog;
import com.raldato.tradingcommunity.library.network.DialogCallback;
import com.raldato.tradingcommunity.library.util.AppUtils;

class ShortageCallback extends DialogCallback {
    final GoldDetailFragment owner;

    ShortageCallback(GoldDetailFragment owner, Activity activity) {
        super(activity);
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object obj, Call call, Response response) {
        // The response body itself is not read; only the dialog is shown.
        showConfirmDialog((String) obj, call, response);
    }


    public void showConfirmDialog(String obj, Call call, Response response) {
        SubmitResultDialog dialog = new SubmitResultDialog(owner.context);
        dialog.show();
        // Passing this callback lets the listener reach the fragment as owner.owner.
        dialog.setConfirmListener(new ShortageConfirmListener(this));
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        // An error without a message, or of another type, gets only the shared DialogCallback
        // handling.
        if (e.getMessage() != null && e instanceof IllegalStateException) {
            // The match is a substring test against the localized fund_shortage string, so it
            // depends on the server's message text containing it.
            if (e.getMessage().contains(owner.getString(R.string.fund_shortage))) {
                new AlertDialog2(owner.context)
                        .setTitleText(owner.getString(R.string.hint))
                        .setMessage(owner.getString(R.string.fund_shortage_tips))
                        .setConfirmText(owner.getString(R.string.confirm))
                        .setCancelText(owner.getString(R.string.cancel))
                        .setConfirmListener(new ShortageSignListener(this))
                        .setCancelListener(new ShortageDismissListener(this))
                        .show();
            } else {
                AppUtils.showDialogWithOneButton(owner.context,
                        owner.getString(R.string.hint), e.getMessage(),
                        owner.getString(R.string.confirm), null);
            }
        }
    }
}
