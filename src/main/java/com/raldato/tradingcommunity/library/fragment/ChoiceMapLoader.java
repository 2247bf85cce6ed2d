/*
 * Loads the saved choices from ChoiceStore, turns them into a name-to-true map and gives it to the
 * market fragment's adapter as its checked names.
 */
package com.raldato.tradingcommunity.library.fragment;

import com.raldato.tradingcommunity.library.common.ChoiceStore;
import com.raldato.tradingcommunity.library.entity.ChoiceEntity;
import com.raldato.tradingcommunity.library.util.Logger2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ChoiceMapLoader implements Runnable {
    
    final MarketListChildFragment owner;
    
    ChoiceMapLoader(MarketListChildFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        List<ChoiceEntity> choices = ChoiceStore.load(owner.context, ChoiceEntity.class);
        // Choices sharing a name collapse into a single key.
        Map<String, Boolean> isChoiceMap = new HashMap<String, Boolean>();
        for (final ChoiceEntity choice : choices) {
            isChoiceMap.put(choice.getName(), true);
        }
        Logger2.log("MarketListChildFragment", isChoiceMap.toString());
        owner.adapter.setCheckedNames(isChoiceMap);
        // The adapter refresh is posted to the fragment's handler, so it runs on that handler's
        // thread rather than the thread running this loader.
        owner.handler.post(new AdapterRefreshRunnable(this));
    }
}
