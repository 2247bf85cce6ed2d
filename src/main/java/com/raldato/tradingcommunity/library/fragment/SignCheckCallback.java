/*
 * Checks whether the user still has to sign before trading. A response "isSign" of "2" shows a
 * prompt whose confirm button navigates to signing (SignNavigateListener) and whose cancel button
 * closes it (SignDismissListener). Any other value goes straight to the owner's confirmation
 * dialog. An IllegalStateException error is shown in a one-button dialog.
 */
package com.raldato.tradingcommunity.library.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.raldato.tradingcommunity.library.R;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import com.raldato.tradingcommunity.library.dialog.AlertDialog2;
import com.raldato.tradingcommunity.library.network.DialogCallback;
import com.raldato.tradingcommunity.library.util.AppUtils;
import com.raldato.tradingcommunity.library.util.JsonUtils2;

class SignCheckCallback extends DialogCallback {
    final GoldDetailFragment owner;

    SignCheckCallback(GoldDetailFragment owner, Activity activity) {
        super(activity);
        this.owner = owner;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    @Override
    public void onSuccess(Object obj, Call call, Response response) {
        handleSignCheck((String) obj, call, response);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public void handleSignCheck(String obj, Call call, Response response) {
        try {
            JSONObject jsonObject = new JSONObject(obj);
            String isSign = JsonUtils2.getString(jsonObject, "isSign");
            // For example, "2" blocks with the sign prompt, while "1", an empty string, or any
            // other value proceeds to showConfirmDialog.
            if (TextUtils.equals("2", isSign)) {
                new AlertDialog2(owner.context)
                        .setTitleText(owner.getString(R.string.hint))
                        .setMessage(owner.getString(R.string.sign_tips))
                        .setConfirmText(owner.getString(R.string.immediately_sign))
                        .setCancelText(owner.getString(R.string.cancel))
                        .setConfirmListener(new SignNavigateListener(this))
                        .setCancelListener(new SignDismissListener(this))
                        .show();
            } else {
                owner.showConfirmDialog();
            }
        } catch (JSONException e) {
            // On a parse failure, neither the sign prompt nor the confirmation dialog is shown, so
            // the flow stops here.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        // Other error types get only the shared DialogCallback handling.
        if (e != null && e instanceof IllegalStateException) {
            AppUtils.showDialogWithOneButton(owner.context,
                    owner.getString(R.string.hint), e.getMessage(),
                    owner.getString(R.string.confirm), null);
        }
    }
}
