package cn.com.raldato.mobilebank.per.plugin;

import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;

/**设置boolean到Preference中*/
class SetBooleanPreferenceTask implements Runnable {

    final SysClientJsImpl  impl;
    final String key;
    final String value;

    SetBooleanPreferenceTask(SysClientJsImpl sysclientjsimpl, String s, String s2) {
        impl = sysclientjsimpl;
        key = s;
        value = s2;
    }

    @Override
	public void run() {
        PreferenceHelper.putBoolean(key, Boolean.valueOf(Boolean.parseBoolean(value)));
    }
}
