/*
 * Shows the red dot on the owner's title bar by calling setRedDotVisible.
 */
package cn.com.raldato.mobilebank.per.plugin;

class RedDotShowTask implements Runnable {
    RedDotShowTask(SysClientJsImpl owner) {
        super();
        this.owner = owner;
    }

    public void run() {
        owner.titleBar.setRedDotVisible();
    }

    final SysClientJsImpl owner;
}
