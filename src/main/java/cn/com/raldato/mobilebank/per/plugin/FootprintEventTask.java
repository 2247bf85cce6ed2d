package cn.com.raldato.mobilebank.per.plugin;

import com.sylador.spdb.footprint.CsiiWatcher;

class FootprintEventTask implements Runnable {
    FootprintEventTask(SysClientJsImpl sysclientjsimpl, String s, String s1,
                       String s2, String s3, String s4) {
        super();
        owner = sysclientjsimpl;
        cata = s;
        action = s1;
        label = s2;
        value = s3;
        detail = s4;
    }

    public void run() {
        CsiiWatcher.onEvent(cata, action, label, value, detail);
    }

    final SysClientJsImpl owner;
    final String cata;
    final String action;
    final String label;
    final String value;
    final String detail;
}
