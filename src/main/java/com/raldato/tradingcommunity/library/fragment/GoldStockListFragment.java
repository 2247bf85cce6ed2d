/*
 * Shows a paged list of gold stock records fetched over HTTP and overlays each row with a live
 * latest price from the market feed. Becoming visible and onResume call requestMarketData, which
 * hands this fragment to BootstrapManager's freshMarketListRequest; becoming invisible, onPause
 * and onDestroy remove it as an observer. Feed batches arrive in update, which matches dynamic
 * records to the static product records to fill latestPrices, then updateLatestPrice writes those
 * prices into the JSON rows shown by StockAdapter. Paging goes through queryList: lazyLoad resets
 * the view and asks for page 1, onLoadMore asks for the rows after those already held, and
 * ListPageLoadCallback receives each response.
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
import com.raldato.tradingcommunity.library.adapter.StockAdapter;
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

public class GoldStockListFragment extends LazyFragment implements LoadMoreRecyclerView.LoadingListener, Observer {

    private StockAdapter adapter;
    LoadMoreRecyclerView mRecyclerView;
    /**
     * Rows shown by StockAdapter; the list is passed to the adapter in initView and its JSON
     * objects are edited in place by updateLatestPrice.
     */
    List<JSONObject> jsonList = new ArrayList<>();
    /**
     * Static product records of the first market sign, set by requestMarketData and searched by
     * update for each feed record's product code.
     */
    private List<StaticData808B> staticDataList;
    /**
     * Latest price per product code, filled by update and read by updateLatestPrice; each feed
     * batch overwrites the codes it carries, and entries are never removed.
     */
    private Map<String, Double> latestPrices = new HashMap<>();

    public static Fragment newInstance(Bundle bundle) {
        Fragment fragment = new GoldStockListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_gold_stock_qry;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    @Override
    protected void initView(View view) {
        mRecyclerView = (LoadMoreRecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new StockAdapter(context, jsonList);
        // The parent fragment must be a GoldDetailFragment, because the cast otherwise throws
        // ClassCastException; it becomes the adapter's listener.
        adapter.setListener((GoldDetailFragment) getParentFragment());
        mRecyclerView.setAdapter(adapter);
        // Scrolling to the end of the list calls onLoadMore on this fragment.
        mRecyclerView.setLoadingListener(this);
    }

    @Override
    protected void initData() {

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Leaving view stops price updates for this fragment; becoming visible requests them
        // again.
        if (!isVisibleToUser) {
            BootstrapManager.getInstance().deleteObserver(this);
            return;
        }
        requestMarketData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Drops any earlier observer registration before requestMarketData hands this fragment to
        // the feed again.
        BootstrapManager.getInstance().deleteObserver(this);
        requestMarketData();
    }

    private void requestMarketData() {
        BootstrapManager.getInstance().setGlobeFreshTime(3);
        ArrayList<Integer> allMarketSign = BootstrapManager.getInstance().getAllMarketSign();
        // Without a market sign there is no static data to look up, so the user only sees a toast
        // and no request is sent.
        if (null == allMarketSign || allMarketSign.size() == 0) {
            ToastUtils.show(context, getString(R.string.get_market_data_fail));
            return;
        }
        int type = Globe.MARKETSG;
        // Only the first market sign is used; if it has no static data, nothing is requested and
        // staticDataList keeps its previous value.
        SpdbStruct808B spdbStruct808B = MarketStaticDataModel.getInstance().getDataByMarketSign(allMarketSign.get(0));
        if (null != spdbStruct808B) {
            staticDataList = spdbStruct808B.getStaticDatas();
            List<String> serverOrderList = spdbStruct808B.getServerOrderList();
            ArrayList<RequestVo8084> requestList = new ArrayList<>();
            // One request per product id in the server order list, each tagged with the same
            // market type.
            for (String id : serverOrderList) {
                RequestVo8084 requestVo8084 = new RequestVo8084();
                requestVo8084.setMarketSign(type);
                requestVo8084.setProductid(id);
                requestList.add(requestVo8084);
            }
            BootstrapManager.getInstance().freshMarketListRequest(requestList, this, this.getClass().getSimpleName());
        }
    }

    public void lazyLoad() {
        // Runs only when isFirstLoad is false; it clears the load-more state, scrolls to the top
        // and clears the selection (-1) before asking for page 1.
        if (!isFirstLoad) {
            mRecyclerView.clearLoadMoreState();
            mRecyclerView.scrollToPosition(0);
            adapter.setSelectedPosition(-1);
            queryList(1);
        }
    }

    private void queryList(int start) {
        // Page 1 counts as a refresh. For start 1 the body carries BeginNumber "1", QueryNumber
        // "10" and QueryType "0"; both start and the refresh flag go to ListPageLoadCallback.
        boolean isRefresh = start == 1;
        JSONObject json = new JSONObject();
        try {
            json.put("BeginNumber", String.valueOf(start));
            json.put("QueryNumber", String.valueOf(10));
            json.put("QueryType", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The context is cast to Activity, so this fragment must be attached to an Activity when a
        // page is requested.
        HttpClient2.getInstance().postJson(this, "QueryGoldStockList.json", json.toString(), new ListPageLoadCallback(this, (Activity) context, isRefresh, start));
    }

    @Override
    public void onPause() {
        super.onPause();
        BootstrapManager.getInstance().deleteObserver(this);
        Logger2.log("GoldStockListQryFragmen", "停止刷新库存数据---------");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BootstrapManager.getInstance().deleteObserver(this);
    }

    @Override
    public void onLoadMore() {
        // The next page begins one past the count the adapter reports: with 10 rows, BeginNumber
        // becomes "11".
        queryList(adapter.getItemCount() + 1);
    }

    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof Data8084) {
            List<DynaData808B> dynaDatas = ((Data8084) data).getDynaDatas();
            // For each feed record, the first static record with the same product code gives its
            // price through StkDataVisitor; feed records with no static match are skipped.
            for (DynaData808B d: dynaDatas){
                String procode = d.getProCode();
                for (StaticData808B staticData :staticDataList
                     ) {
                    if (TextUtils.equals(procode, staticData.getProCode())) {
                        StkDataVisitor stkDataVisitor = new StkDataVisitor(staticData, d);
                        this.latestPrices.put(procode, stkDataVisitor.getNewPrice());
                        break;
                    }
                }
            }
            // Rows are updated once, after the whole batch has been merged into latestPrices.
            updateLatestPrice();
        }
    }

    final void updateLatestPrice() {
        // Nothing to update before the first page of rows has arrived.
        if(jsonList.size() == 0){
            return;
        }
        for (JSONObject jsonObject: jsonList
             ) {
            try {
                // The row's AgreementNo is mapped through AppUtils.toProductName to a product
                // code; a row whose code has no price yet gets LatestPrice 0.0.
                jsonObject.put("LatestPrice", latestPrices.get(AppUtils.toProductName(JsonUtils2.getString(jsonObject,"AgreementNo"))) == null? 0.0:latestPrices.get(AppUtils.toProductName(JsonUtils2.getString(jsonObject,"AgreementNo"))));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Logger2.log("GoldStockListQryFragmen", "刷新库存数据---------");
        adapter.setExpanded(false);
    }
}
