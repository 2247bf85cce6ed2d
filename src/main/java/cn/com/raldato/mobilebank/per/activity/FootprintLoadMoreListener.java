/*
 * Paging listener for the footprint list. Pull-to-refresh does nothing, and load-more advances the
 * offset by one page and requests again.
 */
package cn.com.raldato.mobilebank.per.activity;

import cn.com.raldato.mobilebank.per.views.RefreshListView;

class FootprintLoadMoreListener implements RefreshListView.OnRefreshListener {
    final MyFootprintActivity activity;

    FootprintLoadMoreListener(MyFootprintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Proceeds only when hasMore is true, which FootprintMessageHandler sets after each
        // message. Over successive calls, beginNumber steps 0, 10, 20.
        if (activity.hasMore) {
            activity.beginNumber = activity.beginNumber + 10;
            activity.requestFootprints();
        }
    }
}
