/*
 * Shows the client's shared loading panel with the given tip text, creating the panel on first
 * use.
 */
package cn.com.raldato.mobilebank.per.plugin;

import cn.com.raldato.mobilebank.per.views.LoadingDialog;

import java.lang.ref.WeakReference;

class ShowLoadingTask implements Runnable {
    final MsgClientJsImpl client;
    final String message;

    ShowLoadingTask(MsgClientJsImpl client, String message) {
        this.client = client;
        this.message = message;
    }

    @Override
    public void run() {
        if (client.panel == null) {
            client.panel = new LoadingDialog(new WeakReference<>(client.activity));
        }
        client.panel.setTipText(message);
        // The text is set first, so a panel already on screen just changes its message; a
        // finishing activity never gets a show call.
        if (!client.panel.isShowing() && !client.activity.isFinishing()) client.panel.show();
    }
}
