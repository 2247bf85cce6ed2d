/*
 * Shows gold holdings page by page and keeps a LatestPrice field in each record up to date from
 * the market feed. Holdings come from QueryGoldHold.json ten at a time; lazyLoad starts the list
 * and onLoadMore continues it. Prices arrive through Observer.update as Data8084 objects. Each
 * product code is matched against the static data loaded by refreshMarketData, its price is stored
 * in latestPrices, and then the prices are written into every record before the adapter is told to
 * redraw. The fragment is removed as an observer on pause, on destroy and when it stops being
 * visible, and it asks for market data again on resume and when it becomes visible.
 */
package com.raldato.tradingcommunity.library.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.raldato.invest.BootstrapManager;
import com.raldato.invest.Globe;
import com.raldato.invest.model.Data8084;
import com.raldato.invest.model.MarketStaticDataModel;
import com.raldato.invest.model.RequestVo8084;
import com.raldato.invest.model.StkDataVisitor;
import com.raldato.invest.model.vo.DynaData808B;
import com.raldato.invest.model.vo.SpdbStruct808B;
import com.raldato.invest.model.vo.StaticData808B;
import com.raldato.tradingcommunity.library.R;
import com.raldato.tradingcommunity.library.adapter.PositionAdapter;
import com.raldato.tradingcommunity.library.base.LazyFragment;
import com.raldato.tradingcommunity.library.network.HttpClient2;
import com.raldato.tradingcommunity.library.util.AppUtils;
import com.raldato.tradingcommunity.library.util.JsonUtils2;
import com.raldato.tradingcommunity.library.util.Logger2;
import com.raldato.tradingcommunity.library.util.ToastUtils;
import com.raldato.tradingcommunity.library.view.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 持仓查询列表Fragment
 */
public class GoldPositionQryFragment extends LazyFragment implements LoadMoreRecyclerView.LoadingListener, Observer {

    LoadMoreRecyclerView recyclerView;
    PositionAdapter adapter;

    public static Fragment newInstance(Bundle args) {
        Fragment fragment = new GoldPositionQryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Set by refreshMarketData from the first market's static data; update searches it for each
     * incoming product code.
     */
    private List<StaticData808B> staticDataList;
    List<JSONObject> records = new ArrayList<>();
    /**
     * Maps a product code to its newest price; entries are only added or overwritten, and they
     * persist across pause and resume.
     */
    private Map<String, Double> latestPrices = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_gold_position_qry;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    @Override
    protected void initView(View view) {
        recyclerView = (LoadMoreRecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new PositionAdapter(context, records);
        adapter.setListener((GoldDetailFragment) getParentFragment());
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            BootstrapManager.getInstance().deleteObserver(this);
        } else {
            refreshMarketData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The observer is removed before refreshMarketData hands this fragment to
        // freshMarketListRequest again.
        BootstrapManager.getInstance().deleteObserver(this);
        refreshMarketData();
    }


    private void refreshMarketData() {
        BootstrapManager.getInstance().setGlobeFreshTime(3);
        ArrayList<Integer> marketSigns = BootstrapManager.getInstance().getAllMarketSign();
        // Without any market sign there is nothing to request, so a toast is shown and neither
        // staticDataList nor the request list is built.
        if (marketSigns == null || marketSigns.size() == 0) {
            ToastUtils.show(context, getString(R.string.get_market_data_fail));
            return;
        }
        // Only the first market sign is used; if it has no static data, nothing is requested and
        // staticDataList keeps its old value.
        SpdbStruct808B spdbStruct = MarketStaticDataModel.getInstance().getDataByMarketSign(marketSigns.get(0));
        if (spdbStruct != null) {
            staticDataList = spdbStruct.getStaticDatas();
            List<String> serverOrder = spdbStruct.getServerOrderList();
            ArrayList<RequestVo8084> requestList = new ArrayList<>();
            // Builds one RequestVo8084 per entry in the server order list, each tied to
            // Globe.MARKETSG, so three listed products yield three requests.
            for (String order : serverOrder) {
                RequestVo8084 request = new RequestVo8084();
                request.setMarketSign(Globe.MARKETSG);
                request.setProductid(order);
                requestList.add(request);
            }
            BootstrapManager.getInstance().freshMarketListRequest(requestList, this, getClass().getSimpleName());
        }
    }

    public void lazyLoad() {
        if (!isFirstLoad) {
            recyclerView.clearLoadMoreState();
            recyclerView.scrollToPosition(0);
            adapter.setSelectedPosition(-1);
            queryHold(1);
        }
    }


    private void queryHold(int begin) {
        final boolean isRefresh = begin == 1;
        JSONObject petitionJson = new JSONObject();
        try {
            petitionJson.put("BeginNumber", String.valueOf(begin));
            petitionJson.put("QueryNumber", String.valueOf(10));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClient2.getInstance().postJson(this, "QueryGoldHold.json", petitionJson.toString(),
                new JsonListPageCallback(this, (Activity) context, isRefresh, begin));

    }

    final void refreshLatestPrice() {
        // When no holdings have loaded there is nothing to update, and the adapter is not
        // notified.
        if (records.size() == 0) return;
        for (JSONObject object : records) {
            try {
                // The record's AgreementNo goes through AppUtils.toProductName and is looked up
                // among the codes stored by update; a product with no price yet gets 0.0, so a
                // newly loaded holding carries LatestPrice 0.0 until a matching update arrives.
                double latestPrice = latestPrices.get(AppUtils.toProductName(JsonUtils2.getString(object, "AgreementNo")))==null? 0D:
                        latestPrices.get(AppUtils.toProductName(JsonUtils2.getString(object, "AgreementNo")));
                object.put("LatestPrice", latestPrice);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Logger2.log("GoldPositionListQryFrag", "刷新持仓数据---------");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        BootstrapManager.getInstance().deleteObserver(this);
        Logger2.log("GoldPositionListQryFrag", "停止刷新持仓数据---------");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BootstrapManager.getInstance().deleteObserver(this);
    }

    @Override
    public void onLoadMore() {
        queryHold(adapter.getItemCount() + 1);
    }

    @Override
    public void update(Observable observable, Object o) {
        // Any notification that isn't a Data8084 is ignored.
        if (o instanceof Data8084) {
            Data8084 data = (Data8084) o;
            List<DynaData808B> dynaDatas = data.getDynaDatas();
            // A code with no matching entry in staticDataList is skipped; the first match wins and
            // ends the inner search.
            for (DynaData808B dynaData : dynaDatas) {
                String proCode = dynaData.getProCode();
                for (StaticData808B staticData : staticDataList) {
                    if (TextUtils.equals(proCode, staticData.getProCode())) {
                        StkDataVisitor stkDataVisitor = new StkDataVisitor(staticData, dynaData);
                        Double newPrice = stkDataVisitor.getNewPrice();
                        latestPrices.put(proCode, newPrice);
                        break;
                    }
                }
            }
            // Runs once per Data8084 message, after all of its prices have been stored.
            refreshLatestPrice();
        }
    }
}
