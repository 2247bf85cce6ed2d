/*
 * Parses a fee-rate response for GoldDetailFragment. Each LoopResult entry whose AgreementNo,
 * converted by AppUtils.toProductName, equals the product code at the name spinner's selected
 * position has its BuyFeeRate and SellFeeRate copied into the fragment's longRate and shortRate.
 */
package com.raldato.tradingcommunity.library.fragment;

import android.app.Activity;
import android.text.TextUtils;

import com.raldato.tradingcommunity.library.network.DialogCallback;
import com.raldato.tradingcommunity.library.util.AppUtils;
import com.raldato.tradingcommunity.library.util.JsonUtils2;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FeeRateCallback extends DialogCallback {
    
    final GoldDetailFragment owner;

    FeeRateCallback(GoldDetailFragment owner, Activity activity, boolean showDialog) {
        super(activity, showDialog);
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object o, Call call, Response response) {
        handleResult((String) o, call, response);
    }

    public void handleResult(String s, Call call, Response response) {
        try {
            JSONObject result = new JSONObject(s);
            JSONArray jsonArray = JsonUtils2.getJsonArray(result, "LoopResult");
            // The loop does not stop at a match, so when several entries match, the last one's
            // rates are the ones kept.
            for (int i = 0; i < jsonArray.length(); i++) {
                if (TextUtils.equals(owner.productCodes.get(owner.nameSpinner.getSelectedItemPosition()), AppUtils.toProductName(
                        JsonUtils2.getString(jsonArray.getJSONObject(i), "AgreementNo")))) {
                    owner.longRate = JsonUtils2.getString(jsonArray.getJSONObject(i), "BuyFeeRate");
                    owner.shortRate = JsonUtils2.getString(jsonArray.getJSONObject(i), "SellFeeRate");
                    // Only fromType 17 or 273 recomputes the occupied fund from the current lot
                    // amount; for any other source the rates are just stored.
                    if (owner.fromType == 17 || owner.fromType == 273) {
                        owner.updateOccupyFund(owner.lotsAmountView.getAmount());
                    }
                }
            }
        } catch (JSONException e) {
            // A malformed response leaves longRate and shortRate unchanged; only the stack trace
            // is printed.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
    }
}
