/*
 * Contract for an owner of indexed fragments: get, show, check visibility, report the current
 * index, commit a transaction.
 */
package com.raldato.tradingcommunity.library.callback;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

public interface FragmentController {
    Fragment getFragment(int index);

    void showFragment(int index);

    boolean isFragmentShown(int index);

    int getCurrentPosition();

    void commitTransaction(FragmentTransaction ft);
}
