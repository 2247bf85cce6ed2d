/*
 * Saves the recommend list's scroll position whenever scrolling stops, so the handler can restore
 * it with setSelectionFromTop after a reload.
 */
package cn.com.raldato.mobilebank.per.community;

import android.view.View;
import android.widget.AbsListView;

class CommunityRecommendScrollListener implements AbsListView.OnScrollListener {

    final CommunityRecommendFragment fragment;

    CommunityRecommendScrollListener(CommunityRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 0 is AbsListView's SCROLL_STATE_IDLE, so positions are saved only when scrolling stops,
        // not on every scroll event.
        if (scrollState == 0) {
            if (scrollState == 0) {
                fragment.pageIndex = fragment.listView.getFirstVisiblePosition();
            }
            if (fragment.recommendData != null) {
                View recCd = fragment.listView.getChildAt(0);
                // Stores the first child's top in pixels, or 0 when no child is laid out. For
                // example, a row scrolled 25 px off the top gives -25.
                fragment.pageSize = recCd != null ? recCd.getTop() : 0;
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
