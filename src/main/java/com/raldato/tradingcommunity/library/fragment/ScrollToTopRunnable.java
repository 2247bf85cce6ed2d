/*
 * Runnable that smoothly scrolls the NestedScrollView it was given back to 0,0, its top, each time
 * it runs.
 */
package com.raldato.tradingcommunity.library.fragment;

import android.support.v4.widget.NestedScrollView;

class ScrollToTopRunnable implements Runnable {

    final AccountDetailFragment fragment;
    final NestedScrollView view;

    ScrollToTopRunnable(AccountDetailFragment fragment, NestedScrollView view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void run() {
        view.smoothScrollTo(0, 0);
    }
}
