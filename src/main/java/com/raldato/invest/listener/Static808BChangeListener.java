/*
 * Callback that receives the list of market ids whose static data changed.
 */
package com.raldato.invest.listener;

import java.util.List;

public interface Static808BChangeListener {
    public void notifyStaticDataChange(List<Integer> changedMarkets);
}
