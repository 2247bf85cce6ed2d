/*
 * Creates a new thread running PageFetchRunnable, which fetches the next page of branch results,
 * stores that thread on the fragment as loadThread and starts it.
 */
package cn.com.raldato.mobilebank.per.dot;

class LoadNodesRunnable implements Runnable {
    final NodeFromWindowSearchListFragment fragment;

    LoadNodesRunnable(final NodeFromWindowSearchListFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        fragment.loadThread = new Thread(new PageFetchRunnable(this));
        if (fragment.loadThread != null && !fragment.loadThread.isAlive()) {
            fragment.loadThread.start();
        }
    }
}
