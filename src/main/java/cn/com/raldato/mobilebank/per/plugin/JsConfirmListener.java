/*
 * Button listener for the alert from BankWebChromeClient; confirming the JsResult lets the page
 * script that is waiting on the alert resume.
 */
package cn.com.raldato.mobilebank.per.plugin;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmListener implements DialogInterface.OnClickListener {
	final BankWebChromeClient client;
	final JsResult result;

	JsConfirmListener(BankWebChromeClient client, JsResult result) {
		this.client = client;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}
}
