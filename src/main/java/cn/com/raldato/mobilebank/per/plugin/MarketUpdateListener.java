/*
 * Receives gold market data, logs it and wraps the list as JSON under the key datas. It then
 * passes the string to the page through JsInvokeTask on the UI thread.
 */
package cn.com.raldato.mobilebank.per.plugin;

import android.support.v4.util.ArrayMap;

import com.google.gson.Gson;
import com.raldato.tradingcommunity.library.plugin.GoldMarketData;
import com.raldato.tradingcommunity.library.plugin.OnMarketUpdateListener;

import java.util.List;

import cn.com.raldato.mobilebank.per.log.Logger2;

class MarketUpdateListener implements OnMarketUpdateListener {

    public void update( List<GoldMarketData> datas) {
        Logger2.info(datas);
        ArrayMap<String, List<GoldMarketData>> arraymap = new ArrayMap<>();
        arraymap.put("datas", datas);
        String callbackData = new Gson().toJson(arraymap);
        // Single quotes so the JSON fits into a quoted JS argument
        callbackData = callbackData.replaceAll("\"", "\'");
        // An update that arrives after the activity is gone or finishing is dropped.
        if (outer.owner.activity != null && !outer.owner.activity.isFinishing())
            outer.owner.activity.runOnUiThread(new JsInvokeTask(this, callbackData));
    }


    MarketUpdateListener(MarketDataFetchTask outer) {
        super();
        this.outer = outer;
    }

    final MarketDataFetchTask outer;
}
