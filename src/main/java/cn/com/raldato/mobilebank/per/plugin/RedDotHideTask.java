package cn.com.raldato.mobilebank.per.plugin;

class RedDotHideTask implements Runnable {
    RedDotHideTask(SysClientJsImpl sysclientjsimpl) {
        super();
        owner = sysclientjsimpl;
    }

    public void run() {
        owner.titleBar.setRedDotGone();
    }

    final SysClientJsImpl owner;
}
