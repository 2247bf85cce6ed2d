/*
 * Calls the JavaScript function named by owner.outer.param in that web view, with arg as one
 * double-quoted string argument.
 */
package cn.com.raldato.mobilebank.per.plugin;

class JsInvokeTask implements Runnable {
    final MarketUpdateListener owner;
    final String arg;

    JsInvokeTask(MarketUpdateListener owner, String arg) {
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public void run() {
        owner.outer.owner.webView.loadUrl("javascript:" + owner.outer.param + "(\"" + arg + "\")");
    }
}
