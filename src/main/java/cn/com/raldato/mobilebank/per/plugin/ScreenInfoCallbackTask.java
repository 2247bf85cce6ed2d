/*
 * Passes the screen info string from ScreenUtils, as one single-quoted argument, to the JavaScript
 * function named by callback in the owner's web view, so callback cb and value x run
 * javascript:cb('x').
 */
package cn.com.raldato.mobilebank.per.plugin;

import cn.com.raldato.mobilebank.per.utils.ScreenUtils;

class ScreenInfoCallbackTask implements Runnable {
    ScreenInfoCallbackTask(SysClientJsImpl owner, String callback) {
        super();
        this.owner = owner;
        this.callback = callback;
    }

    public void run() {
        String type = ScreenUtils.getScreenInfo(owner.activity);
        owner.webView.loadUrl((new StringBuilder()).append("javascript:").append(callback).append("('").append(type).append("')").toString());
    }

    final SysClientJsImpl owner;
    final String callback;
}
