/*
 * Click handler that either runs its stored action string as JavaScript in a WebView or closes the
 * hosting Activity, depending on the action's text.
 */
package cn.com.raldato.mobilebank.per.callback;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;

public class JsClickListener implements View.OnClickListener {
    private WebView webView;
    private String action;
    private Context context;

    public JsClickListener(WebView webView, Context context, String action) {
        this.webView = webView;
        this.action = action;
        this.context = context;
    }

    @Override
    public void onClick(View v) {

        // back actions do nothing here
        if (!"registerBack()".equals(action) && !"MainBack()".equals(action)) {
            // Any action containing "finish", such as "doFinish()", closes the Activity instead,
            // so context must then be an Activity and action must be non-null.
            if (action.indexOf("finish") == -1) {
                webView.loadUrl("javascript:" + action);
            } else {
                ((Activity) context).finish();
            }
        }
    }

}
