/*
 * Shows a short toast on the client's activity saying WeChat is not installed; it changes no
 * state.
 */
package cn.com.raldato.mobilebank.per.plugin;

import cn.com.raldato.mobilebank.per.utils.ToastUtil;

class WeChatNotInstalledTask implements Runnable {
    final SysClientJsImpl client;

    WeChatNotInstalledTask(SysClientJsImpl client) {
        this.client = client;
    }

    @Override
    public void run() {
        ToastUtil.showShort(client.activity,"您未安装微信");
    }
}
