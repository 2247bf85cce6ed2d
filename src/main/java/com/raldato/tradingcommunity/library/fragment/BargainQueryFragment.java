/*
 * Shows the account bargain list in a load-more RecyclerView whose items list is shared with the
 * adapter and filled by BargainQueryCallback. lazyLoad clears the load-more state, scrolls to the
 * top and asks for page 1; onLoadMore asks for the next page. Each request posts a JSON body to
 * QueryPMBargain.json asking for ten rows of query type 0. initView must run before either method,
 * since both use recyclerView and adapter.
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
import com.raldato.tradingcommunity.library.adapter.AccountBargainAdapter;
import com.raldato.tradingcommunity.library.base.LazyFragment;
import com.raldato.tradingcommunity.library.network.HttpClient2;
import com.raldato.tradingcommunity.library.view.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Transaction enquiry
 */
public class BargainQueryFragment extends LazyFragment implements LoadMoreRecyclerView.LoadingListener {

    LoadMoreRecyclerView recyclerView;
    AccountBargainAdapter adapter;
    /**
     * The same list object is handed to the adapter and cleared or appended to by the callback, so
     * it must never be replaced.
     */
    List<JSONObject> items = new ArrayList<>();

    public static Fragment newInstance(Bundle bundle) {
        Fragment fragment = new BargainQueryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_account_bargain_qry;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    protected void initView(View view) {
        recyclerView = (LoadMoreRecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new AccountBargainAdapter(context, items);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(this);
    }

    @Override
    protected void initData() {

    }

    /**
     * pageIndex is sent as BeginNumber and also passed to the callback, which clears the list only
     * when it is 1.
     */
    private void loadData(final int pageIndex) {
        // Passed as the callback's shouldShowDialog argument, so only page-1 requests ask for the
        // dialog.
        final boolean isRefresh = pageIndex == 1;
        JSONObject jo = new JSONObject();
        try {
            jo.put("BeginNumber", String.valueOf(pageIndex));
            // Ten rows per request matches the callback's rule that a count not a multiple of ten
            // is the last page.
            jo.put("QueryNumber", String.valueOf(10));
            jo.put("QueryType", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClient2.getInstance().postJson(BargainQueryFragment.this, "QueryPMBargain.json", jo.toString(), new BargainQueryCallback(this, (Activity) context, isRefresh, pageIndex));
    }

    public void lazyLoad() {
        // Reloads only when isFirstLoad is false.
        if (!isFirstLoad) {
            recyclerView.clearLoadMoreState();
            recyclerView.scrollToPosition(0);
            loadData(1);
        }
    }

    @Override
    public void onLoadMore() {
        // The next BeginNumber is the adapter's item count plus one; for example, 20 rows shown
        // sends 21.
        loadData(adapter.getItemCount() + 1);
    }
}
