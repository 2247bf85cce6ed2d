/*
 * Saves where the order list stopped scrolling so that DidiMessageHandler can restore it after
 * rebuilding the adapter.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.view.View;
import android.widget.AbsListView;

class DidiScrollListener implements AbsListView.OnScrollListener {
    final SpdbFinancailDidiFragment fragment;
    DidiScrollListener(SpdbFinancailDidiFragment fragment) { this.fragment = fragment; }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            if (scrollState == SCROLL_STATE_IDLE)
                fragment.pageSize = fragment.listView.getFirstVisiblePosition();
            if (fragment.orderList != null) {
                View childAt = fragment.listView.getChildAt(0);
                // The top pixel offset of the first child goes into totalCount. It is 0 when no
                // child is laid out and is only updated once orderList exists.
                fragment.totalCount = childAt == null ? 0 : childAt.getTop();
            }
        }
    }
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
