/*
 * Called when a submit from AccountDetailFragment finishes. On success it shows a
 * SubmitResultDialog whose confirm button, through ConfirmListener, clears the amount field and
 * refreshes the current tab. After the base class handles an error, an IllegalStateException also
 * gets an alert dialog showing its message.
 */
package com.raldato.tradingcommunity.library.fragment;

import android.app.Activity;

import com.raldato.tradingcommunity.library.dialog.AlertDialog2;
import com.raldato.tradingcommunity.library.dialog.SubmitResultDialog;
import com.raldato.tradingcommunity.library.network.DialogCallback;

import okhttp3.Call;
import okhttp3.Response;

class ConfirmDialogCallback extends DialogCallback {

    final AccountDetailFragment fragment;

    ConfirmDialogCallback(AccountDetailFragment fragment, Activity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object resp, Call call, Response response) {
        showConfirmDialog((String) resp, call, response);
    }

    public void showConfirmDialog(String resp, Call call, Response response) {
        SubmitResultDialog dialog = new SubmitResultDialog(fragment.context);
        dialog.show();
        // The listener keeps this callback so it can reach the fragment's fields.
        dialog.setConfirmListener(new ConfirmListener(this));
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        // Other exception types get only the base class handling.
        if (e != null && e instanceof IllegalStateException) {
            new AlertDialog2(fragment.context).setTitleText("提示").setMessage(e.getMessage()).show();
        }
    }
}
