package com.raldato.tradingcommunity.library.fragment;

/**
 * Deferred relayout of stickyNavLayout. Run it on the UI thread.
 */
class LayoutRequestRunnable implements Runnable {
    
    final GoldDetailFragment owner;
    
    LayoutRequestRunnable(GoldDetailFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        owner.stickyNavLayout.requestLayout();
    }

}
