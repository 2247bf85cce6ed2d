/*
 * Pull-to-refresh step: rebuilds the message list with reloadList, then calls the list view's
 * b(false).
 */
package cn.com.raldato.mobilebank.per.fragment;

/**
 * 侧滑刷新
 *
 */
class PushNewsRefreshRunnable implements Runnable {

    final PushNewsListFragment pushNewsListFragment;
    
    PushNewsRefreshRunnable(PushNewsListFragment fragment) {
        this.pushNewsListFragment = fragment;
    }

    @Override
    public void run() {
        pushNewsListFragment.reloadList();
        pushNewsListFragment.newsListView.b(false);
    }
}
