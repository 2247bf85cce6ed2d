/*
 * Receives each quote list MarketPlugin builds, once per read or handled push.
 */
package com.raldato.tradingcommunity.library.plugin;

import java.util.List;

public interface OnMarketUpdateListener {
    void update(List<GoldMarketData> marketData);
}
