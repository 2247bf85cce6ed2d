/*
 * Runs on the UI thread after LoadStateTask has loaded the menus, filtering them for the task's
 * tab index.
 */
package cn.com.raldato.mobilebank.per.fragment;

class RefreshUiRunnable implements Runnable {
    final LoadStateTask loadStateTask;

    RefreshUiRunnable(LoadStateTask task) {
        loadStateTask = task;
    }

    @Override
    public void run() {
        loadStateTask.bankFragment.filterMenu(loadStateTask.tabIndex, true);
    }
}
