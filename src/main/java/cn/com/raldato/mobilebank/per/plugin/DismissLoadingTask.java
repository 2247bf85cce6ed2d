/*
 * Hides the client's shared loading panel if one has been created; with no panel it does nothing.
 */
package cn.com.raldato.mobilebank.per.plugin;

class DismissLoadingTask implements Runnable {
    final MsgClientJsImpl client;

    DismissLoadingTask(MsgClientJsImpl client) {
        this.client = client;
    }

    @Override
    public void run() {
        if (client.panel != null) client.panel.dismiss();
    }
}
