/*
 * Lists entrust records in a load-more RecyclerView, requesting them from QueryPMEntrust.json ten
 * rows at a time. initView builds the adapter and registers this fragment as the list's loading
 * listener; lazyLoad resets the list and asks for page 1, and onLoadMore asks for the next
 * request. Each request passes its page number to a RecordPageCallback built with this fragment.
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
import com.raldato.tradingcommunity.library.adapter.EntrustListAdapter;
import com.raldato.tradingcommunity.library.base.LazyFragment;
import com.raldato.tradingcommunity.library.network.HttpClient2;
import com.raldato.tradingcommunity.library.view.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的委托
 */
public class AccountEntrustFragment extends LazyFragment implements LoadMoreRecyclerView.LoadingListener {

    LoadMoreRecyclerView recyclerView;
    EntrustListAdapter adapter;
    /**
     * Row data for the list, handed to the adapter when initView builds it.
     */
    List<JSONObject> entrustList = new ArrayList<JSONObject>();

    public static Fragment newInstance(Bundle bundle) {
        Fragment fragment = new AccountEntrustFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_account_entrust_qry;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    @Override
    protected void initView(View view) {
        recyclerView = (LoadMoreRecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new EntrustListAdapter(context, entrustList);
        // The fragment at R.id.container must be an AccountDetailFragment, or this cast throws.
        adapter.setRevokeListener((AccountDetailFragment) getFragmentManager().findFragmentById(R.id.container));
        recyclerView.setAdapter(adapter);

        // Makes this fragment the LoadingListener, so the list's load-more requests arrive in
        // onLoadMore below.
        recyclerView.setLoadingListener(this);
    }

    @Override
    protected void initData() {
    }

    /**
     * Acts only once isFirstLoad is false: clears the load-more state, returns to the top, sets
     * the expanded position to -1 and reloads from page 1.
     */
    public void lazyLoad() {
        if (!isFirstLoad) {
            recyclerView.clearLoadMoreState();
            recyclerView.scrollToPosition(0);
            adapter.setExpandedPosition(-1);
            loadPage(1);
        }
    }

    private void loadPage(int page) {
        // Only page 1 asks DialogCallback to show a dialog; every later request passes false.
        boolean showDialog = false;
        if (page == 1) {
            showDialog = true;
        }
        JSONObject jsonRequest = new JSONObject();
        try {
            // All three values are sent as strings; QueryNumber fixes each request at ten rows.
            jsonRequest.put("BeginNumber", String.valueOf(page));
            jsonRequest.put("QueryNumber", String.valueOf(10));
            jsonRequest.put("QueryType", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // context must be an Activity for this cast to succeed.
        HttpClient2.getInstance().postJson(this, "QueryPMEntrust.json", jsonRequest.toString(),
                new RecordPageCallback(this, (Activity) context, showDialog, page));
    }

    @Override
    public void onLoadMore() {
        // The next request uses the current item count plus one, e.g. 10 rows shown gives
        // loadPage(11), which sends BeginNumber "11" with no dialog.
        int page = adapter.getItemCount();
        loadPage(page + 1);
    }
}
