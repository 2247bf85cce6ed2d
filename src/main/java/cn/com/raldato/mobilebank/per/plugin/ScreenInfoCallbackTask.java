package cn.com.raldato.mobilebank.per.plugin;

import cn.com.raldato.mobilebank.per.utils.ScreenUtils;

class ScreenInfoCallbackTask implements Runnable {
    ScreenInfoCallbackTask(SysClientJsImpl sysclientjsimpl, String s) {
        super();
        owner = sysclientjsimpl;
        callback = s;
    }

    public void run() {
        String type = ScreenUtils.getScreenInfo(owner.activity);
        owner.webView.loadUrl((new StringBuilder()).append("javascript:").append(callback).append("('").append(type).append("')").toString());
    }

    final SysClientJsImpl owner;
    final String callback;
}
