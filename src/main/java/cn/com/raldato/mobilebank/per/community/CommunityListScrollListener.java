/*
 * Saves the village list's scroll position whenever scrolling stops. pageIndex receives the first
 * visible row's index and pageOffset receives that row's top edge in pixels, so the list can later
 * be returned to the same spot.
 */
package cn.com.raldato.mobilebank.per.community;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class CommunityListScrollListener implements OnScrollListener {

	final CommunityListFragment fragment;

	CommunityListScrollListener(CommunityListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
				fragment.pageIndex = fragment.listView.getFirstVisiblePosition();
			}
			if (fragment.villages != null) {
				View firstChild = fragment.listView.getChildAt(0);
				// A row scrolled 40 px above the top gives -40, and no child view gives 0. The
				// offset updates only while villages is non-null.
				fragment.pageOffset = (firstChild == null) ? 0 : firstChild.getTop();
			}
		}
	}
	
}
