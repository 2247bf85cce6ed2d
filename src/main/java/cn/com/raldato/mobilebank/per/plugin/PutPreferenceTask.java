/*
 * Runnable that saves one string value under the given key through PreferenceHelper.putString,
 * passing key and value as received without checks.
 */
package cn.com.raldato.mobilebank.per.plugin;

import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;

/**将字符串保存到Preference中*/
class PutPreferenceTask implements Runnable {

    final SysClientJsImpl  impl;
    final String key;
    final String value;

    PutPreferenceTask(SysClientJsImpl impl, String key, String value) {
        this.impl = impl;
        this.key = key;
        this.value = value;
    }

    @Override
	public void run() {
        PreferenceHelper.putString(key, value);
    }
}
