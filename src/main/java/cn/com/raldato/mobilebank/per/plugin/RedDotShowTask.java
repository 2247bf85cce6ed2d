package cn.com.raldato.mobilebank.per.plugin;

class RedDotShowTask implements Runnable {
    RedDotShowTask(SysClientJsImpl sysclientjsimpl) {
        super();
        owner = sysclientjsimpl;
    }

    public void run() {
        owner.titleBar.setRedDotVisible();
    }

    final SysClientJsImpl owner;
}
