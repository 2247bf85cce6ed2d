/*
 * When scrolling stops, stores the list's first visible position in loadCount.
 */
package cn.com.raldato.mobilebank.per.nearby;

import android.view.View;
import android.widget.AbsListView;

class ScrollPositionListener implements AbsListView.OnScrollListener {
	final FoundCommunityFragment fragment;

	ScrollPositionListener(FoundCommunityFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				fragment.loadCount = fragment.listView.getFirstVisiblePosition();
			}

			// pageIndex gets the pixel top of the first visible child, or 0 when the list has no
			// children. It is written only while communityData is non-null.
			if (fragment.communityData != null) {
				View cellView = fragment.listView.getChildAt(0);
				fragment.pageIndex = (cellView != null ? cellView.getTop() : 0);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
}
