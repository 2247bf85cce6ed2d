/*
 * Pages through bargain records ten at a time in a LoadMoreRecyclerView. lazyLoad resets the
 * list's load-more state and scroll position, then asks for the first page. onLoadMore asks for
 * the page that starts just after the rows the adapter already holds. queryBargain builds the
 * request body and hands RecordPageCallbackTwo the refresh flag and the start index.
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
import com.raldato.tradingcommunity.library.adapter.GoldBargainAdapter;
import com.raldato.tradingcommunity.library.base.LazyFragment;
import com.raldato.tradingcommunity.library.network.HttpClient2;
import com.raldato.tradingcommunity.library.view.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易查询列表Fragment
 */
public class GoldBargainQryFragment extends LazyFragment implements LoadMoreRecyclerView.LoadingListener {

	LoadMoreRecyclerView recyclerView;
	GoldBargainAdapter adapter;

	public static Fragment newInstance(Bundle args) {
		Fragment fragment = new GoldBargainQryFragment();
		fragment.setArguments(args);
		return fragment;
	}

	List<JSONObject> records = new ArrayList<>();
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_list_gold_bargain_qry;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	@Override
	protected void initView(View view) {
		recyclerView = (LoadMoreRecyclerView) view.findViewById(R.id.recyclerView);
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		recyclerView.setLayoutManager(layoutManager);
		adapter = new GoldBargainAdapter(context,records);
		recyclerView.setAdapter(adapter);
		recyclerView.setLoadingListener(this);
	}

	/**
	 * Left empty; loading is started from lazyLoad instead.
	 */
	@Override
	protected void initData() {

	}

	private void queryBargain(final int begin) {
		// Start indexes are 1-based, so only a request from 1 counts as a refresh; with 10 rows in
		// the adapter, onLoadMore sends BeginNumber "11" with isRefresh false.
		final boolean isRefresh = begin == 1;
		JSONObject petitionJson = new JSONObject();
		try {
			petitionJson.put("BeginNumber", String.valueOf(begin));
			petitionJson.put("QueryNumber", String.valueOf(10));
			petitionJson.put("QueryType", "0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpClient2.getInstance().postJson(this, "QueryBargain.json", petitionJson.toString(),
				new RecordPageCallbackTwo(this,(Activity)context,isRefresh, begin));
	}

	public void lazyLoad() {
		if (!isFirstLoad) {
			recyclerView.clearLoadMoreState();
			recyclerView.scrollToPosition(0);
			queryBargain(1);
		}
	}

	@Override
	public void onLoadMore() {
		queryBargain(adapter.getItemCount() + 1);
	}
}
