/*
 * Runnable that calls a named page function on impl's WebView with one string argument.
 */
package cn.com.raldato.mobilebank.per.plugin;

import org.json.JSONObject;

class JsCallTask implements Runnable {

    final SysClientJsImpl  impl;
    final String functionName;
    final String callback;

    JsCallTask(SysClientJsImpl impl, String functionName, String callback) {
        this.impl = impl;
        this.functionName = functionName;
        this.callback = callback;
    }

    @Override
	public void run() {
        // With functionName f and callback x this loads javascript:f("x"), and a null callback
        // arrives as "null".
        String url = "javascript:" + functionName + "(" + JSONObject.quote(String.valueOf(callback)) + ")";
        impl.webView.loadUrl(url);
    }
}
