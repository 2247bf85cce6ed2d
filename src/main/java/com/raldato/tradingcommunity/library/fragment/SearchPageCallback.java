/*
 * Appends each record from a search response's "LoopResult" array to the owner's list and
 * refreshes the adapter. The list is never cleared here, so repeated responses accumulate.
 */
package com.raldato.tradingcommunity.library.fragment;

import android.app.Activity;
import android.text.TextUtils;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.raldato.tradingcommunity.library.network.DialogCallback;
import com.raldato.tradingcommunity.library.util.JsonUtils2;

class SearchPageCallback extends DialogCallback {
    final AccountQryFragment owner;

    SearchPageCallback(AccountQryFragment owner, Activity activity) {
        super(activity);
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object obj, Call call, Response response) {
        handleResultPage((String) obj, call, response);
    }

    public void handleResultPage(String obj, Call call, Response response) {
        try {
            // A null or empty body changes nothing.
            if (!TextUtils.isEmpty(obj)) {
                JSONObject jsonObject = new JSONObject(obj);
                JSONArray jsonArray = JsonUtils2.getJsonArray(jsonObject, "LoopResult");
                for (int i = 0; i < jsonArray.length(); i++) {
                    owner.records.add(JsonUtils2.getJsonObject(jsonArray, i));
                }
                // A single notification after the loop redraws every row added by this response.
                owner.adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            // Unlike LoadPageCallback, a parse failure is only logged here and does not go through
            // onError.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
    }
}
