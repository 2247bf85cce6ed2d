/*
 * Saves the list's scroll position each time scrolling comes to rest. NodeListResultHandler later
 * passes retryCount and failCount to setSelectionFromTop, so appending rows keeps the user's
 * place.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.view.View;
import android.widget.AbsListView;

class ListScrollListener2 implements AbsListView.OnScrollListener {
    final NodeFromWindowSearchListFragment fragment;

    ListScrollListener2(final NodeFromWindowSearchListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Left empty: only the idle state matters, but the interface requires this method.
     */
    public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
    }

    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
        // 滚动停止状态下保存记录条目的顶部与listview顶部的距离
        if (scrollState == SCROLL_STATE_IDLE) {
            if (scrollState == SCROLL_STATE_IDLE) {
                fragment.retryCount = fragment.listView.getFirstVisiblePosition();
            }

            if (fragment.branchItems != null) {
                int top = 0;
                // getTop of the first visible child is its offset from the list's top edge,
                // negative when the child is partly scrolled off; e.g. a row 40 px above the edge
                // gives -40, and with no child the offset stays 0.
                View firstChild = fragment.listView.getChildAt(0);
                if (firstChild != null) {
                    top = firstChild.getTop();
                }

                fragment.failCount = top;
            }
        }
    }
}
