/*
 * Saves the list's scroll place each time scrolling stops, for UnroadMessageHandler to restore
 * after it replaces the adapter.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.view.View;
import android.widget.AbsListView;

class UnroadScrollListener implements AbsListView.OnScrollListener {
    final SpdbFinancailDidiUnroadFragment fragment;
    UnroadScrollListener(SpdbFinancailDidiUnroadFragment fragment) { this.fragment = fragment; }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            if (scrollState == SCROLL_STATE_IDLE) {
                // The first visible position goes into itemCount, the position argument of
                // setSelectionFromTop.
                fragment.itemCount = fragment.listView.getFirstVisiblePosition();
            }
            if (fragment.dataList != null) {
                View beginView = fragment.listView.getChildAt(0);
                // The first child's top pixel offset goes into scrollPosition. It is 0 when no
                // child is laid out and is only saved once dataList exists.
                fragment.scrollPosition = beginView == null ? 0 : beginView.getTop();
            }
        }
    }
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
