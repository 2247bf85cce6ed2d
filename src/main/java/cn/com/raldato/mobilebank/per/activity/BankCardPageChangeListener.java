/*
 * Forwards page selection from a ViewPager to the bank card edit activity, which loads the
 * selected page; scroll and scroll-state events are ignored.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.support.v4.view.ViewPager;

class BankCardPageChangeListener implements ViewPager.OnPageChangeListener {

    final BankCardManageEditActivity activity;

    BankCardPageChangeListener(BankCardManageEditActivity bankCardManageEditActivity) {
        activity = bankCardManageEditActivity;
    }

    /**
     * Called once a new page becomes selected, passing its zero-based position straight to
     * loadPage.
     */
    public void onPageSelected(int position) {
        activity.loadPage(position);
    }

    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
    }

    public void onPageScrollStateChanged(int state) {
    }
}
