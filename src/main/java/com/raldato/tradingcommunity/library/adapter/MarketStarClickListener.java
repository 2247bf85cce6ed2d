package com.raldato.tradingcommunity.library.adapter;

import android.view.View;

import com.raldato.tradingcommunity.library.util.AppUtils;
import com.raldato.tradingcommunity.library.util.Logger;

class MarketStarClickListener implements View.OnClickListener {
    final MarketListAdapter adapter;
    final MarketListAdapter.MarketViewHolder holder;

    MarketStarClickListener(MarketListAdapter adapter, MarketListAdapter.MarketViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // A fast repeat click is ignored. So is a click when e() gives -1.
        Logger.log("MarketListAdapter", holder.e() + "位置");
        if (!AppUtils.isFastClick()) {
	        if (holder.e() == -1) {
	            Logger.log("MarketListAdapter", "下标越界");
	        } else {
        		String name = adapter.data.get(holder.e()).getName();
        		// Any present key counts as starred here, even one mapped to false, so the click
        		// removes it.
        		if (adapter.checkedNames.containsKey(name)) {
        			adapter.checkedNames.remove(name);
        			adapter.saveChoice(false, adapter.data.get(holder.e()));
        			if (adapter.sortMode == 0) {
        				// In starred mode, rebuilding from the current list drops the row just
        				// unstarred.
        				adapter.updateData(adapter.data);
        			} else {
        				adapter.c(holder.e());
        			}
        		} else {
        			// Starring never changes the row set, so only e() is passed to c().
        			adapter.checkedNames.put(name, true);
        			adapter.saveChoice(true, adapter.data.get(holder.e()));
        			adapter.c(holder.e());
        		}
	        }
        }
    }
}
