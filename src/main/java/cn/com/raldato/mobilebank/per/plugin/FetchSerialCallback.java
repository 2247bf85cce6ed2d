/*
 * Calls the owner's readSerialNumber with pendingKey as it is when this runs, not when it was
 * posted.
 */
package cn.com.raldato.mobilebank.per.plugin;

class FetchSerialCallback implements Runnable {
    public void run() {
        outer.owner.readSerialNumber(outer.owner.pendingKey, outer.context, outer.owner.activity);
    }

    final FetchSerialThread outer;

    FetchSerialCallback(FetchSerialThread outer) {
        super();
        this.outer = outer;
    }
}
