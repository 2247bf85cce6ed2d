/*
 * Listener that is handed the Integer ids of markets whose static data changed.
 */
package com.raldato.invest.listener;

import java.util.List;

public interface StaticDataChangeListener {
    public void notifyStaticDataChange(List<Integer> changedMarkets);
}
