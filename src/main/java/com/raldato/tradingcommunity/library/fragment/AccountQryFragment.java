/*
 * Shows one kind of account record list, chosen by the "type" argument, in a RecyclerView under
 * five fixed column headers. initView reads the type and builds a TradeRecordAdapter over the
 * records list. initData then maps the type to one of three POST requests, each with an empty JSON
 * body and its own callback class, which receives this fragment and the activity. Each query
 * empties records before posting. lazyLoad reruns initData only when the base class's isFirstLoad
 * flag is false.
 */
package com.raldato.tradingcommunity.library.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.raldato.tradingcommunity.library.R;
import com.raldato.tradingcommunity.library.adapter.TradeRecordAdapter;
import com.raldato.tradingcommunity.library.base.LazyFragment;
import com.raldato.tradingcommunity.library.common.Constants;
import com.raldato.tradingcommunity.library.network.HttpClient2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 账户查询列表Fragment，按type查询持仓、委托或成交
 */
public class AccountQryFragment extends LazyFragment{

	private TextView title1;
	private TextView title2;
	private TextView title3;
	private TextView title4;
	private TextView title5;

	private RecyclerView recyclerView;
	TradeRecordAdapter adapter;
	public static Fragment newInstance(Bundle args) {
		Fragment fragment = new AccountQryFragment();
		fragment.setArguments(args);
		return fragment;
	}

	private String type;
	/**
	 * Created once with the fragment and passed to the adapter in initView; the queries only clear
	 * it and never replace the list object.
	 */
	List<JSONObject> records = new ArrayList<>();
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_list_account_qry;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	@Override
	protected void initView(View view) {
		// A missing "type" falls back to Constants.BLANK, but getArguments() must be non-null
		// here, so the args passed to newInstance can't be null.
		type = getArguments().getString("type", Constants.BLANK);
		title1 = (TextView) view.findViewById(R.id.tv_title1);
		title2 = (TextView) view.findViewById(R.id.tv_title2);
		title3 = (TextView) view.findViewById(R.id.tv_title3);
		title4 = (TextView) view.findViewById(R.id.tv_title4);
		title5 = (TextView) view.findViewById(R.id.tv_title5);

		recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setNestedScrollingEnabled(true);
		adapter = new TradeRecordAdapter(context,records,type);
		recyclerView.setAdapter(adapter);
		title1.setText("合约名称");
		title2.setText("持仓数量");
		title3.setText("开仓均价");
		title4.setText("止损价");
		title5.setText("止盈价");

	}

	@Override
	protected void initData() {
		// Any type other than these three sends no request and leaves the list as initView built
		// it.
		switch (type){
			case "position":
				queryPosition();
				break;
			case "entrust":
				queryEntrust();
				break;
			case "turnover":
				queryTurnover();
				break;

			default:
				break;
		}
	}


	private void queryTurnover() {
		records.clear();
		HttpClient2.getInstance().postJson(this, "QueryPMBargain.json", "{}",
				new SearchPageCallback(this, (Activity) context));
	}

	private void queryEntrust() {
		records.clear();

		HttpClient2.getInstance().postJson(this, "QueryPMEntrust.json", "{}",
				new SearchPageCallbackTwo(this, (Activity) context));
	}

	private void queryPosition() {
		records.clear();
		HttpClient2.getInstance().postJson(this, "QueryPreciousMetalHold.json", "{}",
				new LoadPageCallback(this,(Activity)context));
	}

	public void lazyLoad() {
		if (!isFirstLoad) {
			initData();
		}
	}
}
