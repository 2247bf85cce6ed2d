/*
 * Reads the stored login type and passes it as a quoted string to the page function named by
 * callback.
 */
package cn.com.raldato.mobilebank.per.plugin;

import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;

import org.json.JSONObject;

class LoginTypeCallbackTask implements Runnable {

    final SysClientJsImpl  impl;
    final String callback;

    LoginTypeCallbackTask(SysClientJsImpl impl, String callback) {
        this.impl = impl;
        this.callback = callback;
    }

    @Override
	public void run() {
        // "0" is the fallback handed to PreferenceHelper for a missing "loginType" entry.
        String loginType = PreferenceHelper.getStringOrDefault("loginType", "0");
        
    	//调用回调函数调用h5方法,并传入登录方式
        impl.webView.loadUrl("javascript:"
                + callback + "("
                + JSONObject.quote(String.valueOf(loginType)) + ")");
    }
}
