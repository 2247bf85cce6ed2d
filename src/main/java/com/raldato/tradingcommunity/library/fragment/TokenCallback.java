/*
 * Finishes a trade once a system token is returned. The token from "_SysTokenName" goes to
 * submitTrade for the "PMTradeEntry" type and to submitEntry for "PMgdTradeEntry". These are the
 * two types ConfirmClickListener uses. A parse failure or IllegalStateException error is shown in
 * an alert dialog with a fixed title.
 */
package com.raldato.tradingcommunity.library.fragment;

import android.app.Activity;
import android.text.TextUtils;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import com.raldato.tradingcommunity.library.dialog.AlertDialog2;
import com.raldato.tradingcommunity.library.network.DialogCallback;
import com.raldato.tradingcommunity.library.util.JsonUtils2;

class TokenCallback extends DialogCallback {
    final AccountDetailFragment owner;

    /**
     * Chooses which submit method receives the token; any value other than the two checked ones
     * submits nothing.
     */
    final String tradeType;

    TokenCallback(AccountDetailFragment owner, Activity activity, boolean showDialog, String tradeType) {
        super(activity, showDialog);
        this.owner = owner;
        this.tradeType = tradeType;
    }

    @Override
    public void onSuccess(Object obj, Call call, Response response) {
        handleTokenResponse((String) obj, call, response);
    }

    public void handleTokenResponse(String obj, Call call, Response response) {
        try {
            JSONObject jsonObject = new JSONObject(obj);
            String sysTokenName = JsonUtils2.getString(jsonObject, "_SysTokenName");
            if (TextUtils.equals("PMTradeEntry", tradeType)) {
                owner.submitTrade(sysTokenName);
            } else if (TextUtils.equals("PMgdTradeEntry", tradeType)) {
                owner.submitEntry(sysTokenName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // An unreadable token response shows a fixed error dialog instead of submitting.
            new AlertDialog2(owner.context)
                    .setTitleText("提示")
                    .setMessage("系统未知错误")
                    .show();
        }
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        // Only IllegalStateException messages are shown; other errors get just the shared
        // DialogCallback handling.
        if (e != null && e instanceof IllegalStateException) {
            new AlertDialog2(owner.context)
                    .setTitleText("提示")
                    .setMessage(e.getMessage())
                    .show();
        }
    }
}
