/*
 * A Runnable that parses a string as a boolean and stores it under the given key through
 * PreferenceHelper when run.
 */
package cn.com.raldato.mobilebank.per.plugin;

import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;

/**设置boolean到Preference中*/
class SetBooleanPreferenceTask implements Runnable {

    final SysClientJsImpl  impl;
    final String key;
    final String value;

    SetBooleanPreferenceTask(SysClientJsImpl impl, String key, String value) {
        this.impl = impl;
        this.key = key;
        this.value = value;
    }

    @Override
	public void run() {
        // Only "true", in any letter case, stores true; null or any other text, such as "yes",
        // stores false.
        PreferenceHelper.putBoolean(key, Boolean.valueOf(Boolean.parseBoolean(value)));
    }
}
