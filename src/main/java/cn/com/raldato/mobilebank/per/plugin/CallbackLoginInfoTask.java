/*
 * Sends session lock details to a named JavaScript function in the web view, joining retry count
 * and amount with a pipe inside one quoted string argument.
 */
package cn.com.raldato.mobilebank.per.plugin;

import cn.com.raldato.mobilebank.per.session.UserSession;

class CallbackLoginInfoTask implements Runnable {
    final SessionTools tools;
    final String callback;

    CallbackLoginInfoTask(SessionTools tools, String callback) {
        this.tools = tools;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            UserSession session = UserSession.getInstance();
            // When the session is not locked the callback is never invoked; for example, count 2
            // and amount 500 give callback('2|500').
            if (session.isLocked()) {
                tools.webView.loadUrl("javascript:" + callback + "('" + session.getRetryCount() + "|" + session.getAmount() + "')");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
