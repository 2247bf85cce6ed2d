/*
 * Remembers where the discount list stopped scrolling. pageIndex receives the first visible
 * position and pageOffset the pixel top of the first child view. DiscountHandler later passes both
 * to setSelectionFromTop after a successful load.
 */
package cn.com.raldato.mobilebank.per.community;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class DiscountScrollListener implements OnScrollListener {

	final CommunityDiscountFragment fragment;

	DiscountScrollListener(CommunityDiscountFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}

	// 滚动状态变化
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
				fragment.pageIndex = fragment.listView.getFirstVisiblePosition();// 获得当前页的索引
			}
			if (fragment.discountMaps != null) {
				View firstChild = fragment.listView.getChildAt(0);
				// The offset is taken only once discountMaps exists. A row scrolled 30 px up gives
				// -30, and no child view gives 0.
				fragment.pageOffset = (firstChild == null) ? 0 : firstChild.getTop();
			}
		}
	}
	
}
