/*
 * Appends each record from a search response's "LoopResult" array to the owner's list and
 * refreshes the adapter once. The list is never cleared here. An empty body is ignored. A parse
 * failure is only logged.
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

class SearchPageCallbackTwo extends DialogCallback {
    final AccountQryFragment owner;

    SearchPageCallbackTwo(AccountQryFragment owner, Activity activity) {
        super(activity);
        this.owner = owner;
    }


    @Override
    public void onSuccess(Object obj, Call call, Response response) {
        handleSearchPage((String) obj, call, response);
    }

    public void handleSearchPage(String obj, Call call, Response response) {
        try {
            // TextUtils.isEmpty is true for null as well as "", so neither reaches the JSON
            // parser.
            if (!TextUtils.isEmpty(obj)) {
                JSONObject jsonObject = new JSONObject(obj);
                JSONArray jsonArray = JsonUtils2.getJsonArray(jsonObject,
                        "LoopResult");
                for (int i = 0; i < jsonArray.length(); i++) {
                    owner.records.add((JsonUtils2.getJsonObject(jsonArray, i)));
                }

                // Records appended by earlier responses stay in the list, so the adapter shows
                // their sum.
                owner.adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            // Records added before a bad element stay in the list, but the adapter is not notified
            // of them here.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
    }
}
