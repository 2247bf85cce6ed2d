/*
 * Handles a tap on the sell half of a position row. Tapping another row selects it with only the
 * sell half open. Tapping the selected row toggles the sell half and always closes the buy half.
 * The whole list is then rebound, since both the old and the new selected rows change.
 */
package com.raldato.tradingcommunity.library.adapter;

import android.view.View;

class PositionSaleExpandListener implements View.OnClickListener {
  final PositionAdapter adapter;
  final PositionAdapter.PositionViewHolder holder;

  PositionSaleExpandListener(PositionAdapter adapter, PositionAdapter.PositionViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public void onClick(View view) {
    // A holder.getAdapterPosition() of -1 is ignored.
    if (holder.getAdapterPosition() != -1) {
      if (adapter.selectedPosition != holder.getAdapterPosition()) {
        adapter.buyExpanded = false;
        adapter.saleExpanded = true;
      } else {
        if (adapter.saleExpanded) {
          adapter.saleExpanded = false;
          adapter.buyExpanded = false;
        } else {
          adapter.saleExpanded = true;
          adapter.buyExpanded = false;
        }
      }
      adapter.selectedPosition = holder.getAdapterPosition();
      adapter.notifyDataSetChanged();
    }
  }
}
