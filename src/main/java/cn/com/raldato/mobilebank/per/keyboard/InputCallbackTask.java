/*
 * Runs on the main thread and passes the confirmed popup text to the web page. It does this by
 * loading a javascript: URL that calls the popup's callback with the text as one single-quoted
 * string argument.
 */
package cn.com.raldato.mobilebank.per.keyboard;

class InputCallbackTask implements Runnable {

    final ConfirmClickListener confirm;

    InputCallbackTask(ConfirmClickListener onClickListener) {
        this.confirm = onClickListener;
    }

    /**
     * Accepts only dotted identifier paths such as "app.onInput"; null or any other name makes run
     * return without loading anything.
     */
    private static boolean isFunctionName(String name) {
        return name != null && name.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");
    }

    @Override
    public void run() {
        if (!isFunctionName(this.confirm.popup.callback)) {
            return;
        }
        // escape the input so it stays inside the quoted script argument
        String escaped = this.confirm.popup.inputText == null ? null
                : this.confirm.popup.inputText.replace("\\", "\\\\").replace("'", "\\'");
        this.confirm.webView.loadUrl("javascript:" + this.confirm.popup.callback + "('" + escaped + "')");
    }

}
