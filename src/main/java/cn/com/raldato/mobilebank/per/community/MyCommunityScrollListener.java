/*
 * Scroll listener for the my-community list. When scrolling stops, it saves the first visible
 * position and the pixel top of the first child, which the refresh listener uses to restore the
 * view.
 */
package cn.com.raldato.mobilebank.per.community;

import android.view.View;
import android.widget.AbsListView;

class MyCommunityScrollListener implements AbsListView.OnScrollListener {

	final myCommunityListFragment fragment;

	MyCommunityScrollListener(myCommunityListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				fragment.savedPosition = fragment.listView.getFirstVisiblePosition();
			}

			if (fragment.communityList != null) {
				View v = fragment.listView.getChildAt(0);
				// Falls back to 0 when the list shows no rows yet.
				fragment.savedTop = (v == null) ? 0 : v.getTop();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}

}
