/*
 * Finishes the owner's activity and prints the stack trace of any exception instead of letting it
 * escape the runnable.
 */
package cn.com.raldato.mobilebank.per.plugin;

class CloseActivityTask implements Runnable {
    CloseActivityTask(SysClientJsImpl owner) {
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
