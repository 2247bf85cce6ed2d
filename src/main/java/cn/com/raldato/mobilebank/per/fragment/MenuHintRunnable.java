/*
 * Shows a function hint over a menu item. It finds the item by title in the first grid, then the
 * second, scrolls the page to its bottom, measures the item's window position and starts
 * BankItemFunctionHintActivity with that position, saving hintKey as true. It reads laid-out view
 * positions, so it must run on the UI thread after layout.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.content.Intent;
import android.view.View;

import cn.com.raldato.mobilebank.per.activity.BankItemFunctionHintActivity;
import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;

class MenuHintRunnable implements Runnable {
    final BankFragment bankFragment;
    final String menuTitle;
    final String hintKey;

    MenuHintRunnable(BankFragment fragment, String menuTitle, String hintKey) {
        bankFragment = fragment;
        this.menuTitle = menuTitle;
        this.hintKey = hintKey;
    }

    @Override
    public void run() {
        View menuView = null;
        int visibleHeight = 0;
        // findPositionById returns -1 when the title is absent, which moves the search on to the
        // second grid.
        int position = bankFragment.gridAdapterOne.findPositionById(menuTitle);
        if (position != -1) {
            // getChildAt counts only attached child views, so this relies on the grid showing its
            // items from position 0.
            menuView = bankFragment.gridOne.getChildAt(position);
        } else {
            position = bankFragment.gridAdapterTwo.findPositionById(menuTitle);
            if (position != -1) {
                menuView = bankFragment.gridTwo.getChildAt(position);
            }
        }
        // If the title is in neither grid, nothing is scrolled, saved or started.
        if (menuView != null) {
            int[] location = new int[2];
            // Content height minus viewport height is the largest scroll offset; for example 1800
            // minus 1200 scrolls to 600, the bottom.
            visibleHeight = bankFragment.scrollContentLayout.getMeasuredHeight() - bankFragment.scrollView.getHeight();
            bankFragment.scrollView.scrollTo(0, visibleHeight);
            // The position is read after the scroll so the hint lines up with where the item now
            // sits.
            menuView.getLocationInWindow(location);
            Logger2.info(location[0] + "--" + (location[1] - ScreenUtils.getStatusBarHeight(bankFragment.activity)) + "--" + visibleHeight);
            Intent intent = new Intent(bankFragment.activity, BankItemFunctionHintActivity.class);
            intent.putExtra("hint_MarginLeft", location[0]);
            // Subtracting the status bar height measures from below it; a window y of 700 with a
            // 60 px bar gives a top margin of 640.
            intent.putExtra("hint_MarginTop", location[1] - ScreenUtils.getStatusBarHeight(bankFragment.activity));
            PreferenceHelper.putBoolean(hintKey, true);
            bankFragment.activity.startActivity(intent);
        }
    }
}
