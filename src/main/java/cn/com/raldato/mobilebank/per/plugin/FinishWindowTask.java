/*
 * Finishes the owner's activity; any exception from finish is caught and its stack trace printed
 * rather than thrown.
 */
package cn.com.raldato.mobilebank.per.plugin;

class FinishWindowTask implements Runnable {
    FinishWindowTask(SysClientJsImpl owner) {
        super();
        this.owner = owner;
    }

    public void run() {
        try {
            owner.activity.finish();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    final SysClientJsImpl owner;
}
