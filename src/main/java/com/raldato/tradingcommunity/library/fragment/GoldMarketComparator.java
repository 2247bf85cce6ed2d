/*
 * Orders GoldMarketData by name for MarketListChildFragment: names containing "(" come before
 * names without it, and within each group String.compareTo decides.
 */
package com.raldato.tradingcommunity.library.fragment;

import com.raldato.tradingcommunity.library.plugin.GoldMarketData;

import java.util.Comparator;

class GoldMarketComparator implements Comparator {
    
    final MarketListChildFragment owner;
    
    GoldMarketComparator(MarketListChildFragment owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareNames((GoldMarketData) o1, (GoldMarketData) o2);
    }
    
    public int compareNames(GoldMarketData o1, GoldMarketData o2) {
        String name1 = o1.getName();
        String name2 = o2.getName();
        // E.g. "A(1)" against "B" gives -1, and "A" against "B(1)" gives 1.
        if (name1.contains("(") && !name2.contains("(")) {
            return -1;
        } else if (!name1.contains("(") && name2.contains("(")) {
            return 1;
        }
        return name1.compareTo(name2);
    }

}
