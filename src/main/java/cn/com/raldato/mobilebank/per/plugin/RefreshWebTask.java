package cn.com.raldato.mobilebank.per.plugin;

class RefreshWebTask implements Runnable {
    RefreshWebTask(SysClientJsImpl sysclientjsimpl) {
        super();
        owner = sysclientjsimpl;
    }

    public void run() {
        owner.setBankCardBinding(owner.activity);
    }

    final SysClientJsImpl owner;
}
