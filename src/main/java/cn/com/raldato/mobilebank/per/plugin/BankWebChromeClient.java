/*
 * Replaces the WebView's default JavaScript alert with a native dialog whose single button
 * confirms the JsResult through JsConfirmListener.
 */
package cn.com.raldato.mobilebank.per.plugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class BankWebChromeClient extends WebChromeClient {

	Activity activity; 
	public BankWebChromeClient(Activity context) {
		activity = context;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
	    // The dialog is attached to the parent of the held activity.
	    AlertDialog.Builder builder = new AlertDialog.Builder(activity.getParent())
	            .setTitle("提示：")
	            .setMessage(message)
	            .setPositiveButton("确定", new JsConfirmListener(this,result));
	    // Without cancel, the button is the only way out, and it confirms the result so the page
	    // script can continue.
	    builder.setCancelable(false);
	    builder.create();
	    builder.show();
	    // Returning true tells the WebView the alert is handled here, so it shows no dialog of its
	    // own.
	    return true;
	}
}
