/*
 * Asks MarketPlugin for market data on the single symbol Au99.95 and hands the reply to a
 * MarketUpdateListener, which forwards it to the page.
 */
package cn.com.raldato.mobilebank.per.plugin;

import com.raldato.tradingcommunity.library.plugin.MarketPlugin;

import java.util.ArrayList;
import java.util.List;

class MarketDataFetchTask implements Runnable {
    public void run() {
        List<String> list = new ArrayList<>();
        list.add("Au99.95");
        MarketPlugin.getInstance().getMarketData(list, new MarketUpdateListener(this));
    }

    final SysClientJsImpl owner;
    final String param;

    MarketDataFetchTask(SysClientJsImpl owner, String param) {
        super();
        this.owner = owner;
        this.param = param;
    }
}
