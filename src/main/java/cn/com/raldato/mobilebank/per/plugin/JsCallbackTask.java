/*
 * Passes a result string to the page function whose name is read from impl.cityCallback when the
 * task runs, not when it is built.
 */
package cn.com.raldato.mobilebank.per.plugin;

import org.json.JSONObject;

/**调用h5的回调方法*/
class JsCallbackTask implements Runnable {

    final SysClientJsImpl  impl;
    final String result;//回调参数

    JsCallbackTask(SysClientJsImpl impl, String result) {
        this.impl = impl;
        this.result = result;
    }

    @Override
	public void run() {
    	//调用回调函数来回调h5的方法
        impl.webView.loadUrl("javascript:"
                + impl.cityCallback + "("
                + JSONObject.quote(String.valueOf(result)) + ")");
    }
}
