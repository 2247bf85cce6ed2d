/*
 * Sends a tap on the buy side of an order-book row to the adapter's listener as that row's buy
 * price. The price is read from items at position + 1, the same entry OrderBookAdapter binds to
 * the row.
 */
package com.raldato.tradingcommunity.library.adapter;

import android.view.View;

class BuyClickListener implements View.OnClickListener {
    final OrderBookAdapter adapter;
    final int position;

    BuyClickListener(OrderBookAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (null != adapter.listener) {
            adapter.listener.onResult(adapter.items.get(position + 1).getBuyPrice());
        }
    }
}
