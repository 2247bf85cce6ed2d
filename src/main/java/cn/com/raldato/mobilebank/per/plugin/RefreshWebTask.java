/*
 * Runs the owner's setBankCardBinding with the owner's activity; all the work happens in that
 * method.
 */
package cn.com.raldato.mobilebank.per.plugin;

class RefreshWebTask implements Runnable {
    RefreshWebTask(SysClientJsImpl owner) {
        super();
        this.owner = owner;
    }

    public void run() {
        owner.setBankCardBinding(owner.activity);
    }

    final SysClientJsImpl owner;
}
