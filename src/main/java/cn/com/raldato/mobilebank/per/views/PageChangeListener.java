/*
 * Relays ViewPager callbacks. The indicator updates itself first (reset then selectTab on
 * selection, onScrolled while scrolling), and then the optional pageListener receives the same
 * arguments. Scroll-state changes go only to pageListener, and a null pageListener is skipped.
 */
package cn.com.raldato.mobilebank.per.views;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final ViewPagerIndicator indicator;

    PageChangeListener(ViewPagerIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onPageSelected(int position) {
        // reset runs before selectTab, so the selection is applied last.
        indicator.reset();
        indicator.selectTab(position);
        if (indicator.pageListener != null) {
            indicator.pageListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        indicator.onScrolled(position, positionOffset);
        if (indicator.pageListener != null) {
            indicator.pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (indicator.pageListener != null) {
            indicator.pageListener.onPageScrollStateChanged(state);
        }
    }
}
