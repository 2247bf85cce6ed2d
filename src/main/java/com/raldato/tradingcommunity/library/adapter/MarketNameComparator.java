/*
 * Orders quotes by name, putting names that contain "(" before names that do not and falling back
 * to String.compareTo within each group; for example "X(1)" sorts before "A", and "A" before "B".
 */
package com.raldato.tradingcommunity.library.adapter;

import com.raldato.tradingcommunity.library.plugin.GoldMarketData;

import java.util.Comparator;

class MarketNameComparator implements Comparator<GoldMarketData> {
    final MarketListAdapter adapter;

    MarketNameComparator(MarketListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(GoldMarketData lhs, GoldMarketData rhs) {
        return compareData(lhs, rhs);
    }

    public int compareData(GoldMarketData m1, GoldMarketData m2) {
        String l = m1.getName();
        String r = m2.getName();
        if (l.contains("(") && !r.contains("(")) {
            return -1;
        } else if (!l.contains("(") && r.contains("(")) {
            return 1;
        }
        return l.compareTo(r);
    }
}
