/*
 * Passes the current session's user info, rendered with toString, to a named JavaScript function
 * in the web view as one single-quoted string argument.
 */
package cn.com.raldato.mobilebank.per.plugin;

import cn.com.raldato.mobilebank.per.session.UserSession;

class CallbackSessionKeyTask implements Runnable {
    final SessionTools tools;
    final String callback;

    CallbackSessionKeyTask(SessionTools tools, String callback) {
        this.tools = tools;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            UserSession session = UserSession.getInstance();
            // A null user info throws here; the catch below only prints it, so the callback is
            // then skipped.
            tools.webView.loadUrl("javascript:" + callback + "('" + session.getUserInfo().toString() + "')");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
