/*
 * Toggles the star on the tapped quote row, updating the adapter's checkedNames map, persisting
 * the change through saveChoice and refreshing the display.
 */
package com.raldato.tradingcommunity.library.adapter;

import android.view.View;

import com.raldato.tradingcommunity.library.util.AppUtils;
import com.raldato.tradingcommunity.library.util.Logger2;

class MarketStarClickListener implements View.OnClickListener {
    final MarketListAdapter adapter;
    final MarketListAdapter.MarketViewHolder holder;

    MarketStarClickListener(MarketListAdapter adapter, MarketListAdapter.MarketViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // A fast repeat click is ignored. So is a click when getAdapterPosition() gives -1.
        Logger2.log("MarketListAdapter", holder.getAdapterPosition() + "位置");
        if (!AppUtils.isFastClick()) {
	        if (holder.getAdapterPosition() == -1) {
	            Logger2.log("MarketListAdapter", "下标越界");
	        } else {
        		String name = adapter.data.get(holder.getAdapterPosition()).getName();
        		// Any present key counts as starred here, even one mapped to false, so such a tap
        		// removes it.
        		if (adapter.checkedNames.containsKey(name)) {
        			adapter.checkedNames.remove(name);
        			adapter.saveChoice(false, adapter.data.get(holder.getAdapterPosition()));
        			// In favourites mode the current list is passed back to updateData, which
        			// drops the unstarred quote and redraws everything; otherwise only this row's
        			// icon is redrawn.
        			if (adapter.sortMode == 0) {
        				adapter.updateData(adapter.data);
        			} else {
        				adapter.notifyItemChanged(holder.getAdapterPosition());
        			}
        		} else {
        			// Starring never changes the row set, so only getAdapterPosition() is passed to
        			// notifyItemChanged.
        			adapter.checkedNames.put(name, true);
        			adapter.saveChoice(true, adapter.data.get(holder.getAdapterPosition()));
        			adapter.notifyItemChanged(holder.getAdapterPosition());
        		}
	        }
        }
    }
}
