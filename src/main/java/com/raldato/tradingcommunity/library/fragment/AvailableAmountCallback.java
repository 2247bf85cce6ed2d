/*
 * Shows the available amount for the product picked in the owner's spinner once an account query
 * returns. The selected product's settlement currency is found in the owner's product info. The
 * account in the response's "MyAcctList" with that currency then supplies "AvlAmt". That amount
 * goes to the owner's updateAmount, together with the margin ratio given at construction. A failed
 * request shows "0" instead.
 */
package com.raldato.tradingcommunity.library.fragment;

import android.app.Activity;
import android.text.TextUtils;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.raldato.tradingcommunity.library.network.DialogCallback;
import com.raldato.tradingcommunity.library.util.JsonUtils2;

class AvailableAmountCallback extends DialogCallback {
    final AccountDetailFragment owner;

    /**
     * Only passed through to updateAmount; this callback never reads or changes it.
     */
    final String marginRatio;

    AvailableAmountCallback(AccountDetailFragment owner, Activity activity, String marginRatio) {
        super(activity);
        this.owner = owner;
        this.marginRatio = marginRatio;
    }

    @Override
    public void onSuccess(Object obj, Call call, Response response) {
        applyAvailableAmount((String) obj, call, response);
    }

    public void applyAvailableAmount(String obj, Call call, Response response) {
        try {
            JSONObject jsonObject = new JSONObject(obj);
            JSONArray jsonArray = JsonUtils2.getJsonArray(jsonObject, "MyAcctList");
            // Stays empty when no product info entry has a "ProductNo" equal to the selected
            // item's "CcyExgPdCode".
            String ccy = "";
            for (int j = 0; j < owner.productInfos.size(); j++) {
                // The selected entry is re-read on each pass, using the spinner's current position
                // as an index into productInfoList.
                if (TextUtils.equals((CharSequence) ((Map) owner.productInfoList.get(owner.productSpinner.getSelectedItemPosition())).get("CcyExgPdCode"),
                        JsonUtils2.getString(owner.productInfos.get(j), "ProductNo"))) {
                    ccy = JsonUtils2.getString(owner.productInfos.get(j), "SetlCcy");
                    break;
                }
            }
            // Stays empty when no account matches ccy, and that empty value is still handed to
            // updateAmount. For example, if the product settles in USD and the list holds a CNY
            // account and then a USD account, the USD account's "AvlAmt" is used.
            String availableAmount = "";
            for (int i = 0; i < jsonArray.length(); i++) {
                if (TextUtils.equals(jsonArray.getJSONObject(i).getString("Ccy"), ccy)) {
                    availableAmount = jsonArray.getJSONObject(i).getString("AvlAmt");
                    break;
                }
            }
            owner.updateAmount(marginRatio, availableAmount);

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        owner.amountText.setText("0");
    }
}
