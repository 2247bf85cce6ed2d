/*
 * Runnable that pushes the owning market fragment's marketList into its adapter through
 * updateData; ChoiceMapLoader posts it.
 */
package com.raldato.tradingcommunity.library.fragment;

class AdapterRefreshRunnable implements Runnable {

    final ChoiceMapLoader owner;

    AdapterRefreshRunnable(ChoiceMapLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.adapter.updateData(owner.owner.marketList);
    }

}
