/*
 * Hides the red dot on the owner's title bar by calling setRedDotGone.
 */
package cn.com.raldato.mobilebank.per.plugin;

class RedDotHideTask implements Runnable {
    RedDotHideTask(SysClientJsImpl owner) {
        super();
        this.owner = owner;
    }

    public void run() {
        owner.titleBar.setRedDotGone();
    }

    final SysClientJsImpl owner;
}
