package com.raldato.tradingcommunity.library.adapter;

import android.view.View;

class StockExpandListener implements View.OnClickListener {
  final StockAdapter adapter;
  final StockAdapter.StockViewHolder holder;

  StockExpandListener(StockAdapter adapter, StockAdapter.StockViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public void onClick(View view) {
    // A holder.getAdapterPosition() of -1 is ignored.
    if (holder.getAdapterPosition() != -1) {
      // Reset to true so the tapped row opens with expanded true even after setExpanded(false).
      adapter.expanded = true;
      // The old index goes to notifyItemChanged before it is replaced, and is -1 when none was
      // selected. Tapping the selected row clears the selection.
      if (adapter.selectedPosition != holder.getAdapterPosition()) {
        adapter.notifyItemChanged(adapter.selectedPosition);
        adapter.selectedPosition = holder.getAdapterPosition();
      } else {
        adapter.selectedPosition = -1;
      }
      adapter.notifyItemChanged(holder.getAdapterPosition());
    }
  }
}
