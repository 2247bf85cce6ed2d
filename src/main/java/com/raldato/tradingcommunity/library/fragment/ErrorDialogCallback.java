/*
 * Called when a request from AccountDetailFragment finishes. On success it shows a
 * SubmitResultDialog with no confirm listener, so closing it leaves the fragment unchanged. After
 * the base class handles an error, an IllegalStateException also gets an alert showing its
 * message.
 */
package com.raldato.tradingcommunity.library.fragment;

import android.app.Activity;

import com.raldato.tradingcommunity.library.dialog.AlertDialog2;
import com.raldato.tradingcommunity.library.dialog.SubmitResultDialog;
import com.raldato.tradingcommunity.library.network.DialogCallback;

import okhttp3.Call;
import okhttp3.Response;

class ErrorDialogCallback extends DialogCallback {

    final AccountDetailFragment fragment;

    ErrorDialogCallback(AccountDetailFragment fragment, Activity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object resp, Call call, Response response) {
        showDialog((String) resp, call, response);
    }

    public void showDialog(String resp, Call call, Response response) {
        new SubmitResultDialog(fragment.context).show();
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        if (e != null && e instanceof IllegalStateException) {
            new AlertDialog2(fragment.context).setTitleText("提示").setMessage(e.getMessage()).show();
        }
    }
}
