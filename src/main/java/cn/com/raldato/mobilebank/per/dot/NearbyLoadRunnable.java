/*
 * Starts a new NearbyLoadThread on each run, so the calling thread returns at once while the load
 * runs in the background.
 */
package cn.com.raldato.mobilebank.per.dot;

/**
 * 附近网点加载执行任务委托类。
 * <p>
 * 创建并启动 NearbyLoadThread。
 * </p>
 */
class NearbyLoadRunnable implements Runnable {
    final NodeSearchFragment fragment;

    NearbyLoadRunnable(NodeSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        NearbyLoadThread thread = new NearbyLoadThread(this);
        thread.start();
    }
}
