package cn.com.raldato.mobilebank.per.plugin;

import org.json.JSONObject;

class JsCallTask implements Runnable {

    final SysClientJsImpl  impl;
    final String functionName;
    final String callback;

    JsCallTask(SysClientJsImpl sysclientjsimpl, String s, String s1) {
        impl = sysclientjsimpl;
        functionName = s;
        callback = s1;
    }

    @Override
	public void run() {
        String url = "javascript:" + functionName + "(" + JSONObject.quote(String.valueOf(callback)) + ")";
        impl.webView.loadUrl(url);
    }
}
