/*
 * Handles one page of GoldStockListFragment's list query. The footer is reset, page 1 clears
 * jsonList, LoopResult rows are appended and updateLatestPrice is called. Later pages with a row
 * count that is not a multiple of ten mark the list as having no more.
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

class ListPageLoadCallback extends DialogCallback {
    
    final GoldStockListFragment owner;
    final int page;
    
    ListPageLoadCallback(GoldStockListFragment owner, Activity activity, boolean showDialog, int page) {
        super(activity, showDialog);
        this.owner = owner;
        this.page = page;
    }
    
    @Override
    public void onSuccess(Object o, Call call, Response response) {
        handleResult((String) o, call, response);
    }
    
    public void handleResult(String s, Call call, Response response) {
        owner.mRecyclerView.resetFootState();
        if (page == 1) {
            owner.jsonList.clear();
        }
        try {
            JSONObject result = new JSONObject(s);
            JSONArray jsonArray = JsonUtils2.getJsonArray(result, "LoopResult");
            // E.g. page 2 with 3 rows sets no-more, and page 2 with 10 rows does not; an empty
            // array passes the modulo test, so the "[]" check handles it, and page 1 never sets
            // no-more.
            if ((jsonArray.length() % 10 != 0 || TextUtils.equals("[]", jsonArray.toString())) && page != 1) {
                owner.mRecyclerView.setNoMore(true);
            }
            
            // Rows are added for every page: a refresh fills the cleared list, and a later page appends.
            for (int i = 0; i < jsonArray.length(); i++) {
                owner.jsonList.add(JsonUtils2.getJsonObject(jsonArray, i));
            }
            owner.updateLatestPrice();
        } catch (JSONException e) {
            // On a parse failure only the stack trace is printed; jsonList keeps whatever clearing
            // happened above.
            e.printStackTrace();
        }
    }
    
    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        owner.mRecyclerView.resetFootState();
        // Any error ends further loading.
        owner.mRecyclerView.setNoMore(true);
        // The error message appears in the footer only when at least ten rows are listed;
        // otherwise Constants.BLANK is set.
        if (owner.mRecyclerView.getFootView() instanceof LoadingFooterView && owner.jsonList.size() >= 10) {
            ((LoadingFooterView) owner.mRecyclerView.getFootView()).setText(e.getMessage());
        } else {
            ((LoadingFooterView) owner.mRecyclerView.getFootView()).setText(Constants.BLANK);
        }
    }
}
