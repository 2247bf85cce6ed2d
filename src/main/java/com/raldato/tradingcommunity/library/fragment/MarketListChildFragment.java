/*
 * Shows a live gold quote list. onResume reloads product ids from the gold string array and calls
 * requestMarketData, which hands this fragment to BootstrapManager's feed; onPause, onDestroy and
 * stopRefresh remove it as an observer. Each Data8084 batch reaching update goes to
 * updateMarketList, which merges static and dynamic records into GoldMarketData rows, sorts them
 * with GoldMarketComparator and starts a ChoiceMapLoader thread. Tapping a row calls onResult,
 * which switches the activity to the trade fragment with that product code.
 */
package com.raldato.tradingcommunity.library.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.raldato.tradingcommunity.library.activity.TradingCommunityActivity;
import com.raldato.tradingcommunity.library.adapter.MarketListAdapter;
import com.raldato.tradingcommunity.library.base.BaseFragment2;
import com.raldato.tradingcommunity.library.callback.TextCallback;
import com.raldato.tradingcommunity.library.common.Constants;
import com.raldato.tradingcommunity.library.common.FragmentSwitcher;
import com.raldato.tradingcommunity.library.plugin.GoldMarketData;
import com.raldato.tradingcommunity.library.util.AppUtils;
import com.raldato.tradingcommunity.library.util.DensityUtil;
import com.raldato.tradingcommunity.library.util.Logger2;
import com.raldato.tradingcommunity.library.util.ToastUtils;
import com.raldato.tradingcommunity.library.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class MarketListChildFragment extends BaseFragment2 implements TextCallback, Observer {

    private RecyclerView recyclerView;
    /**
     * Rows shown by MarketListAdapter; updateMarketList clears and refills this same list object
     * rather than replacing it.
     */
    List<GoldMarketData> marketList = new ArrayList<>();
    MarketListAdapter adapter;
    /**
     * Replaced from the gold string array on every onResume, before requestMarketData reads it.
     */
    private List<String> productIds = new ArrayList<>();
    /**
     * Static product records of the first market sign; updateMarketList ignores feed batches while
     * this is null.
     */
    private List<StaticData808B> staticDataList;
    /**
     * Read from the "position" argument in initData and passed to the adapter as its sort mode in
     * initView.
     */
    private int position = -1;
    Handler handler = new Handler();

    public static MarketListChildFragment newInstance(Bundle b) {
        MarketListChildFragment fragment = new MarketListChildFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_market_list_child;
    }

    @Override
    protected void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Draws a 1dp divider in the list divider colour between rows.
        recyclerView.addItemDecoration(new DividerItemDecoration(0, ContextCompat.getColor(context, R.color.color_list_divider), DensityUtil.dp2px(context, 1.0f), 0, 0));

        adapter = new MarketListAdapter(context, marketList);
        adapter.setSortMode(position);
        recyclerView.setAdapter(adapter);
        adapter.setChoiceListener(this);
    }

    @Override
    protected void initData() {
        Bundle b = getArguments();
        // A missing "position" gives 1; getArguments must not be null here.
        position = b.getInt("position", 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.log("MarketListChildFragment", "开始刷新行情数据onResume: " + position);
        productIds = Arrays.asList(getResources().getStringArray(R.array.gold));
        requestMarketData();
    }

    @Override
    public void onPause() {
        super.onPause();
        BootstrapManager.getInstance().deleteObserver(this);
        Logger2.log("MarketListChildFragment", "暂停刷新数据onPause" + position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BootstrapManager.getInstance().deleteObserver(this);
        Logger2.log("MarketListChildFragment", "暂停刷新数据onDestroy" + position);
    }

    public void requestMarketData() {
        // Each call first removes this fragment as an observer, so calls from onResume and from
        // the parent's onHiddenChanged both start from no registration.
        BootstrapManager.getInstance().deleteObserver(this);
        BootstrapManager.getInstance().setGlobeFreshTime(3);
        ArrayList<Integer> allMarketSign = BootstrapManager.getInstance().getAllMarketSign();
        // Without a market sign the user only sees a toast and no request is sent.
        if (null == allMarketSign || allMarketSign.size() == 0) {
            ToastUtils.show(context, getString(R.string.get_market_data_fail));
            return;
        }
        Logger2.log("MarketListChildFragment", "marketSign = " + allMarketSign.toString());
        // Only the first market sign is used; if it has no static data, staticDataList keeps its
        // old value but the request is still sent.
        SpdbStruct808B spdbStruct808B = MarketStaticDataModel.getInstance().getDataByMarketSign(allMarketSign.get(0));
        if (null != spdbStruct808B) {
            staticDataList = spdbStruct808B.getStaticDatas();
            Logger2.log("MarketListChildFragment", "mStaticDatas size = " + staticDataList.size());
        }
        ArrayList<RequestVo8084> requestList = new ArrayList<>();
        // One request per product id from the gold string array, each tagged with the same market
        // type.
        for (String id : productIds) {
            RequestVo8084 requestVo8084 = new RequestVo8084();
            int type = Globe.MARKETSG;
            requestVo8084.setMarketSign(type);
            requestVo8084.setProductid(id);
            requestList.add(requestVo8084);
        }
        BootstrapManager.getInstance().freshMarketListRequest(requestList, this, this.getClass().getSimpleName());
    }

    public void stopRefresh() {
        BootstrapManager.getInstance().deleteObserver(this);
    }

    private void updateMarketList(List<DynaData808B> dynaList) {
        // Feed data that arrives before any static data is found is dropped.
        if (null == staticDataList) {
            return;
        }
        // Records whether this batch carries "iAu99.5", so a zero-filled row can take its place
        // when it is missing.
        boolean iAu99 = false;
        for (DynaData808B d : dynaList) {
            if (TextUtils.equals("iAu99.5", d.getProCode())) {
                iAu99 = true;
                break;
            }
        }
        List<GoldMarketData> tempArray = new ArrayList<>();
        // Rows keep static-data order until the sort. A static record with no matching dynamic
        // record is dropped, except "iAu99.5", which gets a zero row when the batch is non-empty
        // and lacks it; an empty batch yields no rows at all.
        for (StaticData808B staticData : staticDataList) {
            String procode = staticData.getProCode();
            for (DynaData808B d : dynaList) {
                if (TextUtils.equals(procode, d.getProCode())) {
                    //静态和动态数据融合处理
                    StkDataVisitor stkDataVisitor = new StkDataVisitor(staticData, d);
                    GoldMarketData goldMarketData = new GoldMarketData();
                    goldMarketData.setName(staticData.getProName());
                    goldMarketData.setCode(staticData.getProCode());
                    goldMarketData.setType(Globe.MARKETSG);
                    // The "Ag(T+D)" price is truncated to a whole number, so 5123.8 shows as
                    // "5123"; every other product goes through AppUtils.formatPrice.
                    if (TextUtils.equals(procode, "Ag(T+D)")) {
                        goldMarketData.setLatestPrice(String.valueOf((int) stkDataVisitor.getNewPrice()));
                    } else {
                        goldMarketData.setLatestPrice(String.valueOf(AppUtils.formatPrice(stkDataVisitor.getNewPrice())));
                    }
                    // The percent sign is removed from the formatted change ratio, so the row
                    // holds only the number.
                    goldMarketData.setChangeRange(AppUtils.formatPercent(stkDataVisitor.getChangPercentVal()).replace("%", Constants.BLANK));
                    goldMarketData.setFallingPrice(String.valueOf(stkDataVisitor.getUpLimitPrice()));
                    goldMarketData.setRaisingPrice(String.valueOf(stkDataVisitor.getDownLimitPrice()));
                    goldMarketData.setRaiseOrFall(String.valueOf(stkDataVisitor.getChangValue()));
                    goldMarketData.setBankBuyPrice(String.valueOf(stkDataVisitor.getBankBuyPrice()));
                    goldMarketData.setBankSellPrice(String.valueOf(stkDataVisitor.getBankSellPrice()));
                    tempArray.add(goldMarketData);
                    break;
                } else if (TextUtils.equals(procode, "iAu99.5") && !iAu99) {//单独处理黄金td中的iAu99.5
                    GoldMarketData goldMarketData = new GoldMarketData();
                    goldMarketData.setName(staticData.getProName());
                    goldMarketData.setCode(staticData.getProCode());
                    goldMarketData.setType(Globe.MARKETSG);
                    goldMarketData.setLatestPrice("0.00");
                    goldMarketData.setChangeRange("0.00");
                    goldMarketData.setFallingPrice("0.00");
                    goldMarketData.setRaisingPrice("0.00");
                    goldMarketData.setRaiseOrFall("0.00");
                    tempArray.add(goldMarketData);
                    break;
                }
            }
        }
        // The list is cleared and refilled in place because the adapter was built on this same
        // object.
        marketList.clear();
        marketList.addAll(tempArray);
        Collections.sort(marketList, new GoldMarketComparator(this));
        Logger2.log("MarketListChildFragment", "刷新行情列表" + marketList.toString());
        // Each batch starts a new thread for ChoiceMapLoader.
        new Thread(new ChoiceMapLoader(this)).start();
    }

    @Override
    public void onResult(String code) {
        Bundle bundle = new Bundle();
        // The trade fragment gets the product code as "AgreementNo" and "market" as "from".
        bundle.putString("AgreementNo", code);
        bundle.putString("from", "market");
        FragmentSwitcher fragmentSwitcher = ((TradingCommunityActivity) context).getFragmentSwitcher();
        // If the switcher already holds fragment 259, its arguments are refreshed; otherwise it is
        // switched to and given the bundle through setArguments. Either way the current fragment
        // must be a GoldTradeFragment.
        if (fragmentSwitcher.hasFragment(259)) {
            fragmentSwitcher.switchTo(259);
            ((GoldTradeFragment) fragmentSwitcher.getCurrentFragment()).refreshArguments(bundle);
        } else {
            fragmentSwitcher.switchTo(259);
            ((GoldTradeFragment) fragmentSwitcher.getCurrentFragment()).setArguments(bundle);
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Other data types from the feed are ignored.
        if (data instanceof Data8084) {
            List<DynaData808B> dynaDatas = ((Data8084) data).getDynaDatas();
            Logger2.log("MarketListChildFragment", "update:" + dynaDatas.size());
            updateMarketList(dynaDatas);
        }
    }
}
