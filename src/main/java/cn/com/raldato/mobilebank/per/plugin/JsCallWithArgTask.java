/*
 * Runnable that calls the page function functionName with str as its only argument.
 */
package cn.com.raldato.mobilebank.per.plugin;

import org.json.JSONObject;

class JsCallWithArgTask implements Runnable {

    final SysClientJsImpl  impl;
    final String functionName;//调用方法名字
    final String str;//参数

    JsCallWithArgTask(SysClientJsImpl impl, String functionName, String str) {
        this.impl = impl;
        this.functionName = functionName;
        this.str = str;
    }

    @Override
	public void run() {
        // JSONObject.quote escapes str into one JavaScript string literal, so a value a"b becomes
        // "a\"b" inside f(...).
        String sss = "javascript:" + functionName //h5的回调方法名
                + "(" + JSONObject.quote(String.valueOf(str)) + ")";//回调参数的内容
        impl.webView.loadUrl(sss);
    }
}
