/*
 * Handles the reply to one page of the bargain query that BargainQueryFragment.loadData sends,
 * writing rows straight into the owner fragment's items list and then refreshing its adapter. Page
 * 1 clears the list first, so a refresh replaces the rows while any later page appends to them.
 * The footer's no-more state is set from the row count. On error, loading stops and the footer
 * shows the exception message only when ten or more rows are already listed.
 */
package com.raldato.tradingcommunity.library.fragment;

import android.app.Activity;
import android.text.TextUtils;

import com.raldato.tradingcommunity.library.common.Constants;
import com.raldato.tradingcommunity.library.network.DialogCallback;
import com.raldato.tradingcommunity.library.util.JsonUtils2;
import com.raldato.tradingcommunity.library.view.LoadingFooterView;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BargainQueryCallback extends DialogCallback {

    final BargainQueryFragment owner;
    /**
     * 1 marks a refresh; any other value is a load-more page.
     */
    final int pageIndex;

    BargainQueryCallback(BargainQueryFragment owner, Activity activity, boolean shouldShowDialog, int pageIndex) {
        super(activity, shouldShowDialog);
        this.owner = owner;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onSuccess(Object resp, Call call, Response response) {
        handleResult((String) resp, call, response);
    }

    public void handleResult(String resp, Call call, Response response) {
        // The footer is reset before parsing, so it leaves its loading state even when the JSON
        // cannot be read.
        owner.recyclerView.resetFootState();
        if (pageIndex == 1) {
            owner.items.clear();
        }
        try {
            JSONArray array = JsonUtils2.getJsonArray(new JSONObject(resp), "LoopResult");
            // A short page such as 7 rows (7 % 10 is 7) or an empty array ends loading, but only
            // after page 1. An empty array needs its own check because 0 % 10 is 0.
            if (array.length() % 10 != 0 || TextUtils.equals("[]", array.toString())) {
                if (pageIndex != 1) {
                    owner.recyclerView.setNoMore(true);
                }
            }
            // Rows are added for every index: a refresh fills the cleared list, and a later page
            // appends.
            for (int i = 0; i < array.length(); i++) {
                owner.items.add(JsonUtils2.getJsonObject(array, i));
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
        // Any error stops further load-more calls, whichever page failed.
        owner.recyclerView.setNoMore(true);
        // The message is shown only once at least one full page of ten rows is listed; otherwise
        // the footer text is blanked.
        if (owner.recyclerView.getFootView() instanceof LoadingFooterView
                && owner.items.size() >= 10) {
            ((LoadingFooterView) owner.recyclerView.getFootView()).setText(e.getMessage());
        } else {
            ((LoadingFooterView) owner.recyclerView.getFootView()).setText(Constants.BLANK);
        }
    }
}
