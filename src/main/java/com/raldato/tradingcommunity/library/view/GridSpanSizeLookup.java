/*
 * Span lookup for a GridLayoutManager that asks the load-more adapter whether a position is the
 * footer.
 */
package com.raldato.tradingcommunity.library.view;

import android.support.v7.widget.GridLayoutManager;

class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final LoadMoreRecyclerView.LoadMoreAdapter adapter;
    final GridLayoutManager layoutManager;

    GridSpanSizeLookup(LoadMoreRecyclerView.LoadMoreAdapter adapter, GridLayoutManager gridLayoutManager) {
        this.adapter = adapter;
        layoutManager = gridLayoutManager;
    }

    // 底部加载项占满一整行
    @Override
    public final int getSpanSize(int position) {
        // Example: with a span count of 3, a footer position gets 3 spans and every other position
        // gets 1.
        return adapter.isFootPosition(position) ? layoutManager.getSpanCount() : 1;
    }

}
