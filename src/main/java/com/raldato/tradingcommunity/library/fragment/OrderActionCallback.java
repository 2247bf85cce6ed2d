/*
 * Takes the response to a system-token request and hands the token to GoldDetailFragment according
 * to action: placeOrder submits the order, repealEntrust cancels an entrust, and
 * repealConditionEntrust cancels a condition entrust, both using entrustNo. These are the action
 * strings the confirm listeners pass to requestSysToken.
 */
package com.raldato.tradingcommunity.library.fragment;

import android.app.Activity;
import android.text.TextUtils;

import com.raldato.tradingcommunity.library.R;
import com.raldato.tradingcommunity.library.network.DialogCallback;
import com.raldato.tradingcommunity.library.util.AppUtils;
import com.raldato.tradingcommunity.library.util.JsonUtils2;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class OrderActionCallback extends DialogCallback {

    final GoldDetailFragment owner;
    final String action;
    final String entrustNo;

    OrderActionCallback(GoldDetailFragment owner, Activity activity, boolean showDialog, String action, String entrustNo) {
        super(activity, showDialog);
        this.owner = owner;
        this.action = action;
        this.entrustNo = entrustNo;
    }

    @Override
    public void onSuccess(Object o, Call call, Response response) {
        handleResult((String) o, call, response);
    }

    public void handleResult(String s, Call call, Response response) {
        try {
            JSONObject json = new JSONObject(s);
            // The token is read before branching, so every action receives the same _SysTokenName
            // value.
            String sysToken = JsonUtils2.getString(json, "_SysTokenName");
            // An action matching none of the three strings does nothing with the token.
            if (TextUtils.equals("placeOrder", action)) {
                owner.submitOrder(sysToken);
            } else if (TextUtils.equals("repealEntrust", action)) {
                owner.repealEntrust(entrustNo, sysToken);
            } else if (TextUtils.equals("repealConditionEntrust", action)) {
                owner.repealConditionEntrust(entrustNo, sysToken);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A response that fails to parse is shown to the user as a one-button hint dialog
            // carrying the exception message.
            AppUtils.showDialogWithOneButton(owner.context, owner.getString(R.string.hint), e.getMessage(), owner.getString(R.string.confirm), null);
        }
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        // Only an IllegalStateException gets its own dialog; other errors get only the base
        // DialogCallback handling.
        if (e != null && e instanceof IllegalStateException) {
            AppUtils.showDialogWithOneButton(owner.context, owner.getString(R.string.hint), e.getMessage(), owner.getString(R.string.confirm), null);
        }
    }
}
