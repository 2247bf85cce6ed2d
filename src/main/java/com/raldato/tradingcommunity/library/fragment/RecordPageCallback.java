/*
 * Loads one page of entrust records into the owner's list and keeps the list's "no more" footer in
 * step with it. A mode of 1 clears the list first, as a refresh does. Any other mode appends a
 * page. A page that is not a multiple of ten long ends the paging. A failed request always ends
 * paging and fills the footer text.
 */
package com.raldato.tradingcommunity.library.fragment;

import android.app.Activity;
import android.text.TextUtils;

import com.raldato.tradingcommunity.library.common.Constants;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.raldato.tradingcommunity.library.network.DialogCallback;
import com.raldato.tradingcommunity.library.util.JsonUtils2;
import com.raldato.tradingcommunity.library.view.LoadingFooterView;

class RecordPageCallback extends DialogCallback {
    final AccountEntrustFragment owner;

    /**
     * 1 means refresh: the list is cleared, and "no more" is never set from the page size. Any
     * other value appends a page.
     */
    final int loadMode;

    RecordPageCallback(AccountEntrustFragment owner, Activity activity, boolean showDialog, int loadMode) {
        super(activity, showDialog);
        this.owner = owner;
        this.loadMode = loadMode;
    }

    @Override
    public void onSuccess(Object obj, Call call, Response response) {
        handleRecordPage((String) obj, call, response);
    }

    public void handleRecordPage(String obj, Call call, Response response) {
        // Reset before the list is touched, so a previous loading or "no more" footer state does
        // not carry over.
        owner.recyclerView.resetFootState();
        if (loadMode == 1) {
            owner.entrustList.clear();
        }
        try {
            JSONObject jsonObject = new JSONObject(obj);
            JSONArray jsonArray = JsonUtils2.getJsonArray(jsonObject, "LoopResult");
            // For example, 7 records gives 7 % 10 = 7 and ends paging, while 10 or 20 records
            // leave it open. An empty array gives 0 % 10 = 0, so the "[]" check is what ends
            // paging for an empty later page.
            if (jsonArray.length() % 10 != 0 || TextUtils.equals("[]", jsonArray.toString())) {
                if (loadMode != 1) {
                    owner.recyclerView.setNoMore(true);
                }
            }
            // Records are added in every mode: a refresh fills the cleared list, and a later page
            // appends.
            for (int i = 0; i < jsonArray.length(); i++) {
                owner.entrustList.add(JsonUtils2.getJsonObject(jsonArray, i));
            }
            owner.adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        owner.recyclerView.resetFootState();
        owner.recyclerView.setNoMore(true);
        // Only once ten or more records are shown does the footer carry the error message;
        // otherwise the footer text is blank.
        if (owner.recyclerView.getFootView() instanceof LoadingFooterView
                && owner.entrustList.size() >= 10) {
            ((LoadingFooterView) owner.recyclerView.getFootView()).setText(e.getMessage());
        } else {
            ((LoadingFooterView) owner.recyclerView.getFootView()).setText(Constants.BLANK);
        }
    }
}
