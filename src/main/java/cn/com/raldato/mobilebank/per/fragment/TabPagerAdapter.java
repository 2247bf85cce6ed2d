/*
 * Pager adapter whose pages are the fragments held in IndexFragmentNew.tabFragments.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class TabPagerAdapter extends FragmentPagerAdapter{
    final IndexFragmentNew fragment;
    TabPagerAdapter(IndexFragmentNew fragment, FragmentManager fm) {
        super(fm);
        this.fragment=fragment;
    }

    @Override
    public int getCount() {
        // The count is read live from the list, so the list must hold every page before the pager
        // asks; valid positions run from 0 to size minus one.
        return fragment.tabFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragment.tabFragments.get(position);
    }
}
