package com.raldato.tradingcommunity.library.adapter;

import android.view.View;

import com.raldato.tradingcommunity.library.util.AppUtils;

class PositionBuyListener implements View.OnClickListener {
  final PositionAdapter adapter;
  final PositionAdapter.PositionViewHolder holder;

  PositionBuyListener(PositionAdapter adapter, PositionAdapter.PositionViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public void onClick(View view) {
    // Clicks that isFastClick flags are dropped, as are clicks with no listener or a holder.getAdapterPosition() of
    // -1. Sends "buy_position" with the row's JSON.
    if (!AppUtils.isFastClick()) {
      if (adapter.listener != null && holder.getAdapterPosition() != -1) {
        adapter.listener.onResult("buy_position", adapter.data.get(holder.getAdapterPosition()));
      }
    }
  }
}
