/*
 * Each time the list comes to rest, stores its position in the search fragment. pageIndex gets the
 * first visible item position and pageSize the top offset, in pixels, of the first visible child
 * view.
 */
package cn.com.raldato.mobilebank.per.community;

import android.view.View;
import android.widget.AbsListView;

class CommunitySearchScrollListener implements AbsListView.OnScrollListener {
    
    final CommunitySearchListFragment fragment;
    
    CommunitySearchScrollListener(CommunitySearchListFragment fragment) {
        this.fragment = fragment;
    }
    
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        
        if (scrollState == SCROLL_STATE_IDLE) {
            
            if (scrollState == SCROLL_STATE_IDLE) {
                fragment.pageIndex = fragment.listView.getFirstVisiblePosition();
            }

            if (fragment.dataList != null) {
                View v = fragment.listView.getChildAt(0);
                // Set to 0 when no child is laid out; if dataList is null, pageSize keeps its
                // previous value.
                fragment.pageSize = (v == null) ? 0 : v.getTop();
            }
        }
    }
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
    }
}
