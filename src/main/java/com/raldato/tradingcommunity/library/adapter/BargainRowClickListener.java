package com.raldato.tradingcommunity.library.adapter;

import android.view.View;

import com.raldato.tradingcommunity.library.common.Constants;

class BargainRowClickListener implements View.OnClickListener {
	final StockAdapter adapter;
	final StockAdapter.StockViewHolder holder;
	
	BargainRowClickListener(StockAdapter adapter, StockAdapter.StockViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		// Nothing happens without a listener or when getAdapterPosition() gives -1. The first
		// argument is always Constants.BLANK.
		if (adapter.listener != null && holder.getAdapterPosition() != -1) {
			adapter.listener.onResult(Constants.BLANK, adapter.data.get(holder.getAdapterPosition()));
		}
	}
}
