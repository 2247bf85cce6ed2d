/*
 * Handler for the card apply screen that turns message codes into long toasts. Code 1122 shows a
 * fixed card-added notice, code 1 shows the bundle's "message" text, and other codes are ignored.
 */
package cn.com.raldato.mobilebank.per.cloudpayment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class SureApplyMessageHandler extends Handler {
	final SureToApplayCloudCardFragment fragment;

	SureApplyMessageHandler(SureToApplayCloudCardFragment fragment) {
		this.fragment = fragment;
	}

	public void handleMessage(Message msg) {
	String messageData = "";
	Bundle data = msg.getData();

	if (data != null) {
		messageData = data.getString("message");
	}
	switch (msg.what) {
		// This case ignores the bundle text and uses the fragment's activity as context, while
		// case 1 uses the fragment's context field.
		case 1122:
			Toast.makeText(this.fragment.activity, "A payment card was added.", Toast.LENGTH_LONG).show();
			break;
		case 1:
			Toast.makeText(this.fragment.context, messageData, Toast.LENGTH_LONG).show();
			break;
	}
	}
}
