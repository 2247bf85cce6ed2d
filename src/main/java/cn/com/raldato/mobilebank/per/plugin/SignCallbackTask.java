package cn.com.raldato.mobilebank.per.plugin;

import cn.com.raldato.mobilebank.per.activity.MainActivity;

class SignCallbackTask implements Runnable {
    public void run() {
        try {
            String s = MainActivity.spdbInterface.SPDBSign(owner.activity, sn, signData, signFlag);
            owner.handler.post(new SignResultTask(this, s));
        } catch (Exception e) {
            owner.dispSysExceptions(owner.activity, e);
            e.printStackTrace();
        }
    }

    final SysClientJsImpl owner;
    final String sn;
    final String signData;
    final int signFlag;

    SignCallbackTask(SysClientJsImpl sysclientjsimpl, String s, String s1, int i) {
        super();
        owner = sysclientjsimpl;
        sn = s;
        signData = s1;
        signFlag = i;
    }
}
