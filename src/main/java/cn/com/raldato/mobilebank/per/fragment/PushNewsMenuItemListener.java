/*
 * Handles taps on a row's swipe actions by index, in the order PushNewsMenuCreator adds them: 0
 * toggles read state and 1 starts a delete animation.
 */
package cn.com.raldato.mobilebank.per.fragment;

import com.refreshswipe.library.RefreshSwipeMenuListView;
import com.refreshswipe.library.SwipeMenuView;

class PushNewsMenuItemListener implements RefreshSwipeMenuListView.b_2 {

    final PushNewsListFragment pushNewsListFragment;
    
    PushNewsMenuItemListener(PushNewsListFragment fragment) {
        this.pushNewsListFragment = fragment;
    }

    @Override
    public void a(SwipeMenuView view, int position, com.refreshswipe.library.e menu, int index) {
        switch (index) {
            // A null IS_READ counts as unread, so it becomes "1". The toggled item then goes to
            // host.onNewsClick, and the adapter redraws the row.
            case 0:
                // toggle read state
                if ("1".equals(pushNewsListFragment.adapter.getNewsItem(position).getIS_READ())) {
                    pushNewsListFragment.adapter.getNewsItem(position).setIS_READ("");
                } else {
                    pushNewsListFragment.adapter.getNewsItem(position).setIS_READ("1");
                }
                pushNewsListFragment.host.onNewsClick(pushNewsListFragment.adapter
                        .getNewsItem(position));
                pushNewsListFragment.adapter.notifyDataSetChanged();
                break;
            // Adding 1 and subtracting the first visible position turns the adapter position into
            // a child index. For example, position 5 with first visible position 3 animates child
            // 3.
            case 1:
                // delete
                // 添加删除动画
                pushNewsListFragment.animateItem(position, pushNewsListFragment.newsListView.getChildAt(position
                        + 1 - pushNewsListFragment.newsListView.getFirstVisiblePosition()));
                break;
        }

    }
}
