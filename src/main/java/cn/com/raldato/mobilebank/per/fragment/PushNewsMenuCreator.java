/*
 * Builds the two swipe actions for each message row. PushNewsMenuItemListener relies on their
 * order: index 0 is the read toggle and index 1 is delete.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import cn.com.raldato.mobilebank.per.R;

/**
 * 侧滑菜单创建器.
 *
 */
class PushNewsMenuCreator implements com.refreshswipe.library.g {

    final PushNewsListFragment pushNewsListFragment;
    
    PushNewsMenuCreator(PushNewsListFragment fragment) {
        this.pushNewsListFragment = fragment;
    }

    @Override
    public void a(com.refreshswipe.library.e menu, int position) {
        // create "mark read/unread" item
        com.refreshswipe.library.h openItem = new com.refreshswipe.library.h(pushNewsListFragment.activity.getApplicationContext());
        Drawable mBackground = new ColorDrawable(pushNewsListFragment.getResources().getColor(
                R.color.textgray));
        openItem.a(mBackground);
        // Both items get 80 dp converted to pixels by the fragment's dpToPx, so they keep the same
        // physical size on any screen density.
        openItem.c(pushNewsListFragment.dpToPx(80, pushNewsListFragment.activity.getApplicationContext()));
        // set item title
        if ("1".equals(pushNewsListFragment.adapter.getNewsItem(position).getIS_READ())) {
            // The label follows IS_READ: "1" offers 标记未读, and any other value, including null,
            // offers 标记已读. PushNewsMenuViewListener sets the same label when a row's menu view is
            // updated.
            openItem.a("标记未读");
        } else {
            openItem.a("标记已读");
        }
        // set item title fontsize
        openItem.a(16);
        // set item title font color
        openItem.b(Color.WHITE);
        // add to menu
        menu.a(openItem);

        // create "delete" item
        com.refreshswipe.library.h deleteItem = new com.refreshswipe.library.h(pushNewsListFragment.activity.getApplicationContext());
        // The delete item uses the index_partfour_text_color colour, and its size and text
        // settings match the toggle's.
        Drawable deleteBackground = new ColorDrawable(pushNewsListFragment.getResources().getColor(
                R.color.index_partfour_text_color));
        deleteItem.a(deleteBackground);
        deleteItem.c(pushNewsListFragment.dpToPx(80, pushNewsListFragment.activity.getApplicationContext()));
        deleteItem.a("删除");
        deleteItem.a(16);
        deleteItem.b(Color.WHITE);
        menu.a(deleteItem);
    }
}
