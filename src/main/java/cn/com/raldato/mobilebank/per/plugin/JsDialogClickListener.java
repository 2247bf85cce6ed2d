/*
 * Dialog click listener that dismisses impl.alertDialog through its ShowAlertRunnable and then
 * runs state.title as JavaScript on the WebView.
 */
package cn.com.raldato.mobilebank.per.plugin;

import android.content.DialogInterface;

class JsDialogClickListener implements DialogInterface.OnClickListener {

   final ShowAlertRunnable state;

    JsDialogClickListener(ShowAlertRunnable state) {
        this.state = state;
    }

    @Override
	public void onClick(DialogInterface dialog, int i) {
        (state.impl.alertDialog).dismiss();
        try {
            // Here title holds script text rather than a caption. When it is null or empty only
            // the dismiss happens, and any failure is printed.
            if (state.title != null && !"".equals(state.title))
                state.impl.webView.loadUrl("javascript:" + state.title);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    
	
}
