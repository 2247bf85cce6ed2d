/*
 * Receives scroll offset changes from a ScrollViewExt, with new and old coordinates, and position
 * changes.
 */
package cn.com.raldato.mobilebank.per.callback;

import cn.com.raldato.mobilebank.per.views.ScrollViewExt;

public interface ScrollListener {
    void onScrollChanged(ScrollViewExt scrollView, int x, int y, int oldx, int oldy);

    void onPositionChanged(int position);
}
