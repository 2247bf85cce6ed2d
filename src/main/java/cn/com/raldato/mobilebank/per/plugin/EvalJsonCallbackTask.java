/*
 * Passes the session's user info as JSON into a JavaScript callback template and runs it in the
 * owner's web view. It does nothing when there is no user info, and it prints exceptions.
 */
package cn.com.raldato.mobilebank.per.plugin;

import org.json.JSONObject;

import cn.com.raldato.mobilebank.per.session.UserSession;

class EvalJsonCallbackTask implements Runnable {
    EvalJsonCallbackTask(SysClientJsImpl owner, String callback) {
        super();
        this.owner = owner;
        this.callback = callback;
    }

    public void run() {
        try {
            JSONObject jsonObject = UserSession.getInstance().getUserInfo();
            if (jsonObject != null) {
                String json = jsonObject.toString();
                // For user info {"a":1} and callback f(%@), the page runs
                // javascript:f(eval(({"a":1}))). Every %@ is replaced, and a callback without one
                // runs unchanged.
                json = "eval((" + json + "))";
                // "%@" in the callback is the placeholder for the JSON argument
                String callbackString = callback.replace("%@", json);
                owner.webView.loadUrl("javascript:" + callbackString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final SysClientJsImpl owner;
    final String callback;
}
