/*
 * Builds GoldMarketData lists for the given product codes by joining static and dynamic quote
 * records for market sign Globe.MARKETSG. getMarketData does one join from the cached
 * MarketStaticDataModel entry. subscribeMarket registers an Observer with BootstrapManager, and
 * that observer repeats the join on each Data8084 push, using the pushed dynamic data with cached
 * static data. Observers are kept by caller key in mObserverMap so that unSubscribeMarket can
 * detach them. The same key must therefore be passed to both calls.
 */
package com.raldato.tradingcommunity.library.plugin;

import android.text.TextUtils;

import com.raldato.invest.BootstrapManager;
import com.raldato.invest.Globe;
import com.raldato.invest.model.Data8084;
import com.raldato.invest.model.MarketStaticDataModel;
import com.raldato.invest.model.RequestVo8084;
import com.raldato.invest.model.StkDataVisitor;
import com.raldato.invest.model.vo.DynaData808B;
import com.raldato.invest.model.vo.SpdbStruct808B;
import com.raldato.invest.model.vo.StaticData808B;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class MarketPlugin {

    /**
     * volatile works with the double-checked lock in getInstance, so other threads never see a
     * partly built instance.
     */
    private static volatile MarketPlugin sMarketPlugin;

    private MarketPlugin() {

    }

    public static MarketPlugin getInstance() {
        if (null == sMarketPlugin) {
            synchronized (MarketPlugin.class) {
                if (null == sMarketPlugin) {
                    sMarketPlugin = new MarketPlugin();
                }
            }
        }
        return sMarketPlugin;
    }

    /**
     * A second subscribe with the same key replaces the entry, so unSubscribeMarket can then reach
     * only the newer observer.
     */
    private Map<String, Observer> mObserverMap = new HashMap<>();

    /**
     * 得到实时贵金属行情
     *
     * @param codes    codes
     * @param listener listener
     */
    public void getMarketData(final List<String> codes, final OnMarketUpdateListener listener) {
        // This is a one-shot read from the cached model. If nothing is cached for market sign
        // MARKETSG, the listener is never called.
        MarketStaticDataModel mModel = MarketStaticDataModel.getInstance();
        SpdbStruct808B dataByMarketCode = mModel.getDataByMarketSign(Globe.MARKETSG);
        if (null != dataByMarketCode) {
            combineData(codes, dataByMarketCode.getStaticDatas(), dataByMarketCode.getDynaDatas(), listener);
        }
    }

    /**
     * 订阅行情
     *
     * @param codes    代码
     * @param key      标识，定位字段（取消订阅使用）
     * @param listener listener
     */
    public void subscribeMarket(final List<String> codes, final String key, final OnMarketUpdateListener listener) {
        // One request per code, all with the same market sign; an empty codes list gives an empty
        // request list.
        ArrayList<RequestVo8084> requests = new ArrayList<>();
        for (String code : codes) {
            RequestVo8084 requestVo8084 = new RequestVo8084();
            requestVo8084.setMarketSign(Globe.MARKETSG);
            requestVo8084.setProductid(code);
            requests.add(requestVo8084);
        }
        Observer observer = new Observer() {
            @Override
            public void update(Observable observable, Object o) {
                // Updates of other types are ignored; static data is re-read from the cache on
                // every push.
                if (o instanceof Data8084) {
                    Data8084 data8084 = (Data8084) o;
                    List<DynaData808B> dynaDatas = data8084.getDynaDatas();
                    MarketStaticDataModel mModel = MarketStaticDataModel.getInstance();
                    SpdbStruct808B dataByMarketCode = mModel.getDataByMarketSign(Globe.MARKETSG);
                    // If the cache has no entry for the market sign, this push is dropped and the
                    // listener is not called.
                    if (null == dataByMarketCode) {
                        return;
                    }
                    List<StaticData808B> staticDatas = dataByMarketCode.getStaticDatas();
                    combineData(codes, staticDatas, dynaDatas, listener);
                }
            }
        };
        mObserverMap.put(key, observer);
        BootstrapManager.getInstance().freshMarketListRequest(requests, observer, key);
    }

    /**
     * Handles codes in input order, taking the first static record and the first dynamic record
     * whose product code matches. A code missing from either list is skipped, so for codes [A, B]
     * with dynamic data only for A, the listener gets one entry. The listener gets the list even
     * when it is empty.
     */
    final void combineData(List<String> codes, List<StaticData808B> staticDatas, List<DynaData808B> dynaDatas,
                           OnMarketUpdateListener listener) {
        List<GoldMarketData> marketDataList = new ArrayList<>();
        for (String code : codes) {
            // A freshly built record stands for "not found", which relies on its product code
            // being null or empty for the check below.
            StaticData808B staticData = new StaticData808B();
            for (StaticData808B data808B : staticDatas) {
                if (TextUtils.equals(code, data808B.getProCode())) {
                    staticData = data808B;
                    break;
                }
            }

            DynaData808B dynaData = new DynaData808B();
            for (DynaData808B data808B : dynaDatas) {
                if (TextUtils.equals(code, data808B.getProCode())) {
                    dynaData = data808B;
                    break;
                }
            }

            if (TextUtils.isEmpty(dynaData.getProCode()) || TextUtils.isEmpty(staticData.getProCode())) {
                continue;
            }
            GoldMarketData goldMarketData = new GoldMarketData();

            StkDataVisitor stkDataVisitor = new StkDataVisitor(staticData, dynaData);

            // The product code goes into name; code, the bank prices and type stay unset.
            goldMarketData.setName(code);
            goldMarketData.setLatestPrice(String.valueOf(stkDataVisitor.getNewPrice()));
            goldMarketData.setChangeRange(String.valueOf(stkDataVisitor.getChangPercentVal()));
            goldMarketData.setRaisingPrice(String.valueOf(stkDataVisitor.getUpLimitPrice()));
            goldMarketData.setFallingPrice(String.valueOf(stkDataVisitor.getDownLimitPrice()));
            goldMarketData.setRaiseOrFall(String.valueOf(stkDataVisitor.getChangValue()));

            marketDataList.add(goldMarketData);
        }
        listener.update(marketDataList);
    }

    /**
     * 取消订阅行情
     *
     * @param key 标识，定位字段（订阅使用）
     */
    public void unSubscribeMarket(String key) {
        // An unknown or already removed key does nothing; the observer is detached from
        // BootstrapManager before its map entry is dropped.
        Observer observer = mObserverMap.get(key);
        if (null != observer) {
            BootstrapManager.getInstance().deleteObserver(observer);
            mObserverMap.remove(key);
        }

    }
}
