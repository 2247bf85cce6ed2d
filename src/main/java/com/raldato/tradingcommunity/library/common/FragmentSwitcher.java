package com.raldato.tradingcommunity.library.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;

import com.raldato.tradingcommunity.library.callback.FragmentController;

/**
 * Shows one fragment at a time in the controller's container; each index's fragment is made once
 * by the controller and then hidden and shown again.
 */
public class FragmentSwitcher {
    private static final String TAG = "switcher:";
    private final FragmentManager fragmentManager;
    private final FragmentController controller;
    private final SparseArray<Fragment> fragments = new SparseArray<Fragment>();
    private int currentIndex = -1;

    public FragmentSwitcher(FragmentManager fragmentManager, FragmentController controller) {
        this.fragmentManager = fragmentManager;
        this.controller = controller;
    }

    public void switchTo(int index) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment current = getCurrentFragment();
        Fragment target = fragments.get(index);
        if (current != null && current != target) {
            ft.hide(current);
        }
        if (target == null) {
            target = controller.getFragment(index);
            fragments.put(index, target);
            ft.add(controller.getCurrentPosition(), target, TAG + index);
        } else {
            ft.show(target);
        }
        currentIndex = index;
        ft.commitAllowingStateLoss();
    }

    public boolean hasFragment(int index) {
        return fragments.get(index) != null;
    }

    public Fragment getCurrentFragment() {
        return fragments.get(currentIndex);
    }

    public void saveState(Bundle outState) {
        outState.putInt(TAG, currentIndex);
    }

    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        for (Fragment f : fragmentManager.getFragments()) {
            if (f != null && f.getTag() != null && f.getTag().startsWith(TAG)) {
                fragments.put(Integer.parseInt(f.getTag().substring(TAG.length())), f);
            }
        }
        currentIndex = savedInstanceState.getInt(TAG, currentIndex);
    }
}
