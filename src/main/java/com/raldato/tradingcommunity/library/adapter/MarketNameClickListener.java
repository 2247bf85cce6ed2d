package com.raldato.tradingcommunity.library.adapter;

import android.view.View;

class MarketNameClickListener implements View.OnClickListener {
    final MarketListAdapter adapter;
    final MarketListAdapter.MarketViewHolder holder;

    MarketNameClickListener(MarketListAdapter adapter, MarketListAdapter.MarketViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens without a listener or when getAdapterPosition() gives -1. Only the name
        // is reported.
        if (adapter.choiceListener != null && holder.getAdapterPosition() != -1) {
        	adapter.choiceListener.onResult(adapter.data.get(holder.getAdapterPosition()).getName());
        }
    }
}
