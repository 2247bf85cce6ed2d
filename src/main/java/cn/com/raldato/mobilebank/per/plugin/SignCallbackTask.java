/*
 * Signs signData with the serial sn through MainActivity.spdbInterface and posts a SignResultTask
 * with the result to the owner's handler. A null result is still posted and becomes a failure
 * toast there. Exceptions go to dispSysExceptions.
 */
package cn.com.raldato.mobilebank.per.plugin;

import cn.com.raldato.mobilebank.per.activity.MainActivity;

class SignCallbackTask implements Runnable {
    public void run() {
        try {
            String result = MainActivity.spdbInterface.SPDBSign(owner.activity, sn, signData, signFlag);
            owner.handler.post(new SignResultTask(this, result));
        } catch (Exception e) {
            owner.dispSysExceptions(owner.activity, e);
            e.printStackTrace();
        }
    }

    final SysClientJsImpl owner;
    final String sn;
    final String signData;
    final int signFlag;

    SignCallbackTask(SysClientJsImpl owner, String sn, String signData, int signFlag) {
        super();
        this.owner = owner;
        this.sn = sn;
        this.signData = signData;
        this.signFlag = signFlag;
    }
}
