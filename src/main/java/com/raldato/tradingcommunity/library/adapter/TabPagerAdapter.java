/*
 * Supplies a pager with a fixed list of fragments, one page per fragment in list order. A page
 * title comes from the titles array when it holds entries and is Constants.BLANK otherwise.
 */
package com.raldato.tradingcommunity.library.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.raldato.tradingcommunity.library.common.Constants;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private String[] titles;

    public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes straight from fragments, so the list must not be null.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // When titles has entries, position is used as a direct index into it.
        return titles != null && titles.length > 0 ? titles[position] : Constants.BLANK;
    }
}
