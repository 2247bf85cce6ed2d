/*
 * Loads one page of condition-order records into the owner's list and drives the "no more" footer
 * of its recycler view. Mode 1 clears the list, as a refresh does. Other modes append. A page
 * whose length is not a multiple of ten, or an empty page after a refresh, marks the end. Errors
 * always end paging and set the footer text.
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

class RecordPageCallbackThree extends DialogCallback {
    final GoldConditionQryFragment owner;

    /**
     * 1 means refresh: clear the list and never mark the end from the page size. Any other value
     * appends.
     */
    final int loadMode;

    RecordPageCallbackThree(GoldConditionQryFragment owner, Activity activity, boolean showDialog, int loadMode) {
        super(activity, showDialog);
        this.owner = owner;
        this.loadMode = loadMode;
    }

    @Override
    public void onSuccess(Object obj, Call call, Response response) {
        handleRecordPageThree((String) obj, call, response);
    }

    public void handleRecordPageThree(String obj, Call call, Response response) {
        // Reset first so a prior footer state is not left showing while the new page is applied.
        owner.recyclerView.resetFootState();
        if (loadMode == 1) {
            owner.records.clear();
        }
        try {
            JSONObject jsonObject = new JSONObject(obj);
            JSONArray jsonArray = JsonUtils2.getJsonArray(jsonObject, "LoopResult");
            // For example, 3 records gives 3 % 10 = 3 and ends paging, and 10 leaves it open. An
            // empty array passes 0 % 10 but is caught by the "[]" comparison.
            if (jsonArray.length() % 10 != 0 || TextUtils.equals("[]", jsonArray.toString())) {
                if (loadMode != 1) {
                    owner.recyclerView.setNoMore(true);
                }
            }
            // Parsed records are added in every mode; a page after a refresh appends.
            for (int i = 0; i < jsonArray.length(); i++) {
                owner.records.add(JsonUtils2.getJsonObject(jsonArray, i));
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
        // The error message is shown in the footer only when at least ten records are listed; with
        // fewer, the footer text is blank.
        if (owner.recyclerView.getFootView() instanceof LoadingFooterView
                && owner.records.size() >= 10) {
            ((LoadingFooterView) owner.recyclerView.getFootView()).setText(e.getMessage());
        } else {
            ((LoadingFooterView) owner.recyclerView.getFootView()).setText(Constants.BLANK);
        }
    }
}
