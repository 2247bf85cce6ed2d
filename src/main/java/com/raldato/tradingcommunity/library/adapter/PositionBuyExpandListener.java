/*
 * Handles a tap on the buy half of a position row. Tapping another row selects it with only the
 * buy half open. Tapping the selected row toggles the buy half and always closes the sell half.
 * The whole list is then rebound, since both the old and the new selected rows change.
 */
package com.raldato.tradingcommunity.library.adapter;

import android.view.View;

class PositionBuyExpandListener implements View.OnClickListener {
  final PositionAdapter adapter;
  final PositionAdapter.PositionViewHolder holder;

  PositionBuyExpandListener(PositionAdapter adapter, PositionAdapter.PositionViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public void onClick(View view) {
    // A holder.getAdapterPosition() of -1 is ignored.
    if (holder.getAdapterPosition() != -1) {
      if (adapter.selectedPosition != holder.getAdapterPosition()) {
        adapter.buyExpanded = true;
        adapter.saleExpanded = false;
      } else {
        if (adapter.buyExpanded) {
          adapter.buyExpanded = false;
          adapter.saleExpanded = false;
        } else {
          adapter.buyExpanded = true;
          adapter.saleExpanded = false;
        }
      }
      adapter.selectedPosition = holder.getAdapterPosition();
      adapter.notifyDataSetChanged();
    }
  }
}
