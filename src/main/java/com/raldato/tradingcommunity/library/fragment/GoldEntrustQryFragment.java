/*
 * Shows entrust records in a LoadMoreRecyclerView, fetched ten at a time from QueryEntrust.json
 * with QueryType "0". The EntrustAdapter is built over the records list and reports to the parent
 * GoldDetailFragment, so the fragment must be nested in one. lazyLoad resets the scroll position,
 * load-more state and selection, then fetches from 1. onLoadMore fetches from one past the
 * adapter's current count. ListPageCallback receives the refresh flag and the start index.
 */
package com.raldato.tradingcommunity.library.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.raldato.tradingcommunity.library.R;
import com.raldato.tradingcommunity.library.adapter.EntrustAdapter;
import com.raldato.tradingcommunity.library.base.LazyFragment;
import com.raldato.tradingcommunity.library.network.HttpClient2;
import com.raldato.tradingcommunity.library.view.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 委托查询Fragment
 */

public class GoldEntrustQryFragment extends LazyFragment implements LoadMoreRecyclerView.LoadingListener {
    LoadMoreRecyclerView recyclerView;

    public static Fragment newInstance(Bundle args) {
        Fragment fragment = new GoldEntrustQryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Passed to EntrustAdapter in initView; the list object itself is never replaced in this
     * class.
     */
    List<JSONObject> records = new ArrayList<>();
    EntrustAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_gold_entrust_qry;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    @Override
    protected void initView(View view) {
        recyclerView = (LoadMoreRecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);


        adapter = new EntrustAdapter(context,records);
        adapter.setListener((GoldDetailFragment) getParentFragment());
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(this);
    }

    @Override
    protected void initData() {
    }


    public void lazyLoad() {
        if (!isFirstLoad) {
            recyclerView.clearLoadMoreState();
            recyclerView.scrollToPosition(0);
            adapter.setSelectedPosition(-1);
            queryEntrust(1);
        }
    }

    private void queryEntrust(int begin) {
        // With 10 rows loaded, the next call is queryEntrust(11), which gives BeginNumber "11",
        // QueryNumber "10" and isRefresh false; only begin 1 is a refresh.
        final boolean isRefresh = begin == 1;
        JSONObject petitionJson = new JSONObject();
        try {
            petitionJson.put("BeginNumber", String.valueOf(begin));
            petitionJson.put("QueryNumber", String.valueOf(10));
            petitionJson.put("QueryType", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClient2.getInstance().postJson(this, "QueryEntrust.json", petitionJson.toString(),
                new ListPageCallback(this,(Activity)context,isRefresh, begin));
    }

    @Override
    public void onLoadMore() {
        queryEntrust(adapter.getItemCount() + 1);
    }
}
