/*
 * Each run creates and starts a new NodeLoadThread, without checking for one still running.
 */
package cn.com.raldato.mobilebank.per.nearby;

/**
 * 启动加载网点信息线程
 */
class NodeLoadThreadStarter implements Runnable {

    final FoundNodeFragment fragment;

    NodeLoadThreadStarter(FoundNodeFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        Thread thread = new NodeLoadThread(this);
        thread.start();
    }

}
