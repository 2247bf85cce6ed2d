/*
 * Calls the page function named in impl.pendingCallback with impl.longitude and then
 * impl.latitude, each turned into text and quoted. All three fields are read at the moment the
 * task runs.
 */
package cn.com.raldato.mobilebank.per.plugin;

import org.json.JSONObject;

class LocationResultTask implements Runnable {

    final SysClientJsImpl  impl;

    LocationResultTask(SysClientJsImpl impl) {
        this.impl = impl;
    }

    @Override
	public void run() {
        impl.webView.loadUrl("javascript:"
                + impl.pendingCallback + "("
                + JSONObject.quote(String.valueOf(impl.longitude)) + ","
                + JSONObject.quote(String.valueOf(impl.latitude))
                + ")");
    }
}
