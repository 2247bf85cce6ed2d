package cn.com.raldato.mobilebank.per.views;

import android.support.v4.view.ViewPager;

/**
 * Keeps the indicator in step with the pager, then forwards every callback to the optional
 * pageListener.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final ViewPagerIndicator indicator;

    PageChangeListener(ViewPagerIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onPageSelected(int i) {
        // reset runs before selectTab, so the new selection is applied last.
        indicator.reset();
        indicator.selectTab(i);
        if (indicator.pageListener != null) {
            indicator.pageListener.onPageSelected(i);
        }
    }

    @Override
    public void onPageScrolled(int i, float f, int j) {
        // The indicator moves first, and the outside listener then gets the same arguments.
        indicator.onScrolled(i, f);
        if (indicator.pageListener != null) {
            indicator.pageListener.onPageScrolled(i, f, j);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        if (indicator.pageListener != null) {
            indicator.pageListener.onPageScrollStateChanged(i);
        }
    }
}
