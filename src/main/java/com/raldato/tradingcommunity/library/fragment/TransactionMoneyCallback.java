/*
 * Shows the "TransactionMoney" value from a fund query in the owner's expendable fund text. A
 * parse failure or request error shows "0" there instead.
 */
package com.raldato.tradingcommunity.library.fragment;

import android.app.Activity;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import com.raldato.tradingcommunity.library.network.DialogCallback;
import com.raldato.tradingcommunity.library.util.JsonUtils2;

class TransactionMoneyCallback extends DialogCallback {
    final GoldDetailFragment owner;

    TransactionMoneyCallback(GoldDetailFragment owner, Activity activity, boolean showDialog) {
        super(activity, showDialog);
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object obj, Call call, Response response) {
        showTransactionMoney((String) obj, call, response);
    }

    public void showTransactionMoney(String obj, Call call, Response response) {
        try {
            JSONObject jsonObject = new JSONObject(obj);
            // Shown exactly as returned, with no numeric formatting.
            String transactionMoney = JsonUtils2.getString(jsonObject, "TransactionMoney");
            owner.expendableFundText.setText(transactionMoney);
        } catch (JSONException e) {
            e.printStackTrace();
            // Falls back to "0" so the field never keeps a stale amount after a bad response.
            owner.expendableFundText.setText("0");
        }
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        // A request failure shows the same "0" as a parse failure.
        owner.expendableFundText.setText("0");
    }
}
