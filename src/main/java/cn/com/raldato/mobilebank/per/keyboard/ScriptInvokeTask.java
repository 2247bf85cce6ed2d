/*
 * Passes the amount confirmed in WebAmountKeyboardPopup to the web page. It loads a javascript:
 * URL that calls the popup's callbackName with the amount as one single-quoted string argument.
 * The WebOkClickListener it holds supplies both the popup, through its owner, and the WebView that
 * runs the script.
 */
package cn.com.raldato.mobilebank.per.keyboard;

class ScriptInvokeTask implements Runnable {
    final WebOkClickListener owner;

    ScriptInvokeTask(WebOkClickListener onClickListener) {
        this.owner = onClickListener;
    }

    /**
     * Allows only dotted identifier paths; a null name or any other name skips the call.
     */
    private static boolean isFunctionName(String name) {
        return name != null && name.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");
    }

    @Override
    public void run() {
        if (!isFunctionName(this.owner.owner.callbackName)) {
            return;
        }
        // "1,000.00" passes through unchanged, a quote becomes \' and a null amount becomes the
        // string 'null'.
        String amount = this.owner.owner.confirmedAmount == null ? null
                : this.owner.owner.confirmedAmount.replace("\\", "\\\\").replace("'", "\\'");
        this.owner.webView.loadUrl("javascript:" + this.owner.owner.callbackName + "('" + amount + "')");
    }
}
