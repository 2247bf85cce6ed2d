/*
 * Scroll listener that records the list's scroll position whenever scrolling stops, so the handler
 * can restore it after rebuilding the adapter.
 */
package cn.com.raldato.mobilebank.per.community;

import android.view.View;
import android.widget.AbsListView;

class MoreCommunityRecommendScrollListener implements AbsListView.OnScrollListener {

	final MoreCommunityRecommendFragment fragment;

	MoreCommunityRecommendScrollListener(MoreCommunityRecommendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				fragment.loadedCount = fragment.listView.getFirstVisiblePosition();
			}

			if (fragment.dataList != null) {
				View v = fragment.listView.getChildAt(0);
				// This is the pixel top of the first visible child, or 0 when the list has no
				// children. It is negative when that row is partly scrolled off.
				fragment.pageCount = (v == null) ? 0 : v.getTop();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}

}
