/*
 * Reloads four menu groups from MenuManager into the fragment, then posts a UI refresh for the
 * remembered tab index via runOnUiThread, so it can run off the main thread.
 */
package cn.com.raldato.mobilebank.per.fragment;

import cn.com.raldato.mobilebank.per.login.MenuManager;

class LoadStateTask implements Runnable {
    final BankFragment bankFragment;
    final int tabIndex;

    LoadStateTask(BankFragment fragment, int tabIndex) {
        bankFragment = fragment;
        this.tabIndex = tabIndex;
    }

    @Override
    public void run() {
        bankFragment.menusTypeOne = MenuManager.getInstance().getHomeMenus();
        bankFragment.menusTypeTwo = MenuManager.getInstance().getFinanceMenus();
        bankFragment.menusTypeThree = MenuManager.getInstance().getServiceMenus();
        bankFragment.menusTypeFive = MenuManager.getInstance().getXwMenus();
        // Views may only be touched on the UI thread, so filterMenu runs in RefreshUiRunnable
        // after all four lists are set.
        bankFragment.activity.runOnUiThread(new RefreshUiRunnable(this));
    }
}
