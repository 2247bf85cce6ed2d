package cn.com.raldato.mobilebank.per.dot;

import android.view.View;
import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener
{
    final FoundNodeSearchListFragment fragment;

    ListScrollListener(FoundNodeSearchListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // Saves only when scrolling comes to rest. The top child's pixel offset is
        // kept too, so ListResultHandler can restore the exact spot.
        if (scrollState == SCROLL_STATE_IDLE)
        {
            int top = 0;
            if (scrollState == SCROLL_STATE_IDLE)
                fragment.scrollPosition = fragment.listView.getFirstVisiblePosition();
            if (fragment.resultItems != null)
            {
                View firstChild = fragment.listView.getChildAt(0);
                if (firstChild != null)
                    top = firstChild.getTop();
                fragment.scrollTop = top;
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }
}
