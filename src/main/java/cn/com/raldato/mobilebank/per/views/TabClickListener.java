/*
 * Tapping a tab moves the indicator's ViewPager to this tab's index, and any page-change listener
 * on the pager then sees the selection.
 */
package cn.com.raldato.mobilebank.per.views;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final ViewPagerIndicator indicator;
    final int index;

    TabClickListener(ViewPagerIndicator indicator, int index) {
        this.indicator = indicator;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        indicator.viewPager.setCurrentItem(index);
    }
}
