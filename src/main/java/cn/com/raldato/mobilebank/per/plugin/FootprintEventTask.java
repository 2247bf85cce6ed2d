/*
 * Reports one event to CsiiWatcher by forwarding the five strings captured at construction, in the
 * order cata, action, label, value, detail. Running the task later still sends the values fixed
 * when it was built.
 */
package cn.com.raldato.mobilebank.per.plugin;

import com.sylador.spdb.footprint.CsiiWatcher;

class FootprintEventTask implements Runnable {
    FootprintEventTask(SysClientJsImpl owner, String cata, String action,
                       String label, String value, String detail) {
        super();
        this.owner = owner;
        this.cata = cata;
        this.action = action;
        this.label = label;
        this.value = value;
        this.detail = detail;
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
