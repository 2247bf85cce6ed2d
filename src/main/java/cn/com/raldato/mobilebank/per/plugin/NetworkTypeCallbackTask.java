/*
 * Calls the JavaScript function named by callback in the owner's web view with the network type
 * from NetworkUtils as one single-quoted argument, so callback cb and value x run
 * javascript:cb('x').
 */
package cn.com.raldato.mobilebank.per.plugin;

import cn.com.raldato.mobilebank.per.utils.network.NetworkUtils;

class NetworkTypeCallbackTask implements Runnable {
    NetworkTypeCallbackTask(SysClientJsImpl owner, String callback) {
        super();
        this.owner = owner;
        this.callback = callback;
    }

    public void run() {
        String type = NetworkUtils.getNetworkType(owner.activity);
        owner.webView.loadUrl((new StringBuilder()).append("javascript:").append(callback).append("('").append(type).append("')").toString());
    }

    final SysClientJsImpl owner;
    final String callback;
}
