/*
 * Lists condition orders page by page, ten per request, in a LoadMoreRecyclerView. The adapter's
 * listener is the parent fragment, so this fragment has to sit inside a GoldDetailFragment.
 * lazyLoad clears the load-more state, scrolls to the top, resets the adapter's selection and
 * requests from index 1. onLoadMore continues from the adapter's item count plus one. Unlike the
 * bargain and entrust queries, the body carries no QueryType.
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
import com.raldato.tradingcommunity.library.adapter.GoldConditionAdapter;
import com.raldato.tradingcommunity.library.base.LazyFragment;
import com.raldato.tradingcommunity.library.network.HttpClient2;
import com.raldato.tradingcommunity.library.view.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 条件单查询Fragment
 */
public class GoldConditionQryFragment extends LazyFragment implements LoadMoreRecyclerView.LoadingListener {
	LoadMoreRecyclerView recyclerView;
	GoldConditionAdapter adapter;

	public static Fragment newInstance(Bundle args) {
		Fragment fragment = new GoldConditionQryFragment();
		fragment.setArguments(args);
		return fragment;
	}

	List<JSONObject> records = new ArrayList<>();
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_list_gold_condition_qry;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	@Override
	protected void initView(View view) {
		recyclerView = (LoadMoreRecyclerView) view.findViewById(R.id.recyclerView);
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		recyclerView.setLayoutManager(layoutManager);
		adapter = new GoldConditionAdapter(context,records);
		// The cast throws ClassCastException when the parent is another fragment type; with no
		// parent, null is passed as the listener.
		adapter.setListener((GoldDetailFragment)getParentFragment());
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
			// -1 is set before the reload so that no stored selection index points into the old
			// list.
			adapter.setSelectedPosition(-1);
			queryCondition(1);
		}
	}

	private void queryCondition(int begin) {
		// A begin of 1 marks a refresh for RecordPageCallbackThree; any later begin, such as 21
		// after 20 rows, passes isRefresh false.
		final boolean isRefresh = begin == 1;
		JSONObject petitionJson = new JSONObject();
		try {
			petitionJson
					.put("BeginNumber", String.valueOf(begin));
			petitionJson
					.put("QueryNumber", String.valueOf(10));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpClient2.getInstance().postJson(this, "QueryConditionEntrust.json",
				petitionJson.toString(), new RecordPageCallbackThree(this,(Activity)context, isRefresh, begin));
	}

	@Override
	public void onLoadMore() {
		queryCondition(adapter.getItemCount()+1);
	}


}
