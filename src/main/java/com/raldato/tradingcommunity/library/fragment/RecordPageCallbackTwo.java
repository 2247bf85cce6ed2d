/*
 * Loads one page of bargain records into the owner's list and maintains the recycler view's "no
 * more" footer. Mode 1 clears the list first, as a refresh does. Other modes append. Paging ends
 * when a later page's length is not a multiple of ten or the page is empty. Any request error ends
 * paging and sets the footer text from the error or blanks it.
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

class RecordPageCallbackTwo extends DialogCallback {
    final GoldBargainQryFragment owner;

    /**
     * Value 1 clears the list and skips the end-of-data check. Any other value appends a page and
     * may mark the end.
     */
    final int loadMode;

    RecordPageCallbackTwo(GoldBargainQryFragment owner, Activity activity, boolean showDialog, int loadMode) {
        super(activity, showDialog);
        this.owner = owner;
        this.loadMode = loadMode;
    }

    @Override
    public void onSuccess(Object obj, Call call, Response response) {
        handleRecordPageTwo((String) obj, call, response);
    }

    public void handleRecordPageTwo(String obj, Call call, Response response) {
        // Cleared before applying the page so a stale loading or end state does not remain.
        owner.recyclerView.resetFootState();
        if (loadMode == 1) {
            owner.records.clear();
        }
        try {
            JSONObject jsonObject = new JSONObject(obj);
            JSONArray jsonArray = JsonUtils2.getJsonArray(jsonObject, "LoopResult");
            // For example, a page of 15 gives 15 % 10 = 5 and stops paging, and a page of 20 does
            // not. An empty page gives 0 % 10 = 0, so it needs the "[]" test to stop.
            if (jsonArray.length() % 10 != 0 || TextUtils.equals("[]", jsonArray.toString())) {
                if (loadMode != 1) {
                    owner.recyclerView.setNoMore(true);
                }
            }
            // Every mode adds the parsed records: a refresh fills the cleared list, and a later
            // page appends.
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
        // The footer shows the error message only with ten or more records listed; otherwise it
        // shows a blank text.
        if (owner.recyclerView.getFootView() instanceof LoadingFooterView
                && owner.records.size() >= 10) {
            ((LoadingFooterView) owner.recyclerView.getFootView()).setText(e.getMessage());
        } else {
            ((LoadingFooterView) owner.recyclerView.getFootView()).setText(Constants.BLANK);
        }
    }
}
