/*
 * Appends each record from a successful query's "LoopResult" array to the owner's list and
 * refreshes its adapter. Nothing already in the list is cleared first.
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

class LoadPageCallback extends DialogCallback {
    final AccountQryFragment owner;

    LoadPageCallback(AccountQryFragment owner, Activity activity) {
        super(activity);
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object obj, Call call, Response response) {
        handleLoadPage((String) obj, call, response);
    }


    public void handleLoadPage(String obj, Call call, Response response) {
        try {
            // A null or empty body leaves the list and adapter untouched.
            if (!TextUtils.isEmpty(obj)) {
                JSONObject jsonObject = new JSONObject(obj);

                JSONArray jsonArray = JsonUtils2.getJsonArray(jsonObject,
                        "LoopResult");
                for (int i = 0; i < jsonArray.length(); i++) {
                    owner.records.add((JsonUtils2.getJsonObject(jsonArray, i)));
                }

                // One refresh after the loop, not once per record, redraws all rows added by this
                // response.
                owner.adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A parse failure is routed through this callback's own error path. That path only
            // does the shared DialogCallback error handling.
            onError(call, response, e);
        }
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
    }
}
