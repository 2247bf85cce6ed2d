/*
 * Sets the read-toggle label of a row's swipe menu from the item's IS_READ: "1" shows 标记未读, and
 * anything else shows 标记已读.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.widget.TextView;

import com.refreshswipe.library.SwipeMenuView;

class PushNewsMenuViewListener implements SwipeMenuView.a_2 {
    
    final PushNewsListFragment pushNewsListFragment;

    PushNewsMenuViewListener(PushNewsListFragment fragment) {
        this.pushNewsListFragment = fragment;
    }

    @Override
    public void a(SwipeMenuView view, int index) {
        // Index 0 is the read toggle, which PushNewsMenuCreator adds first. A null view is
        // skipped.
        TextView menuTextView = view.a(0);
        if ("1".equals(this.pushNewsListFragment.adapter.getNewsItem(index).getIS_READ())) {
            // 已读
            if (menuTextView != null) {
                menuTextView.setText("标记未读");
            }
        } else {
            if (menuTextView != null) {
                menuTextView.setText("标记已读");
            }
        }
    }
}
