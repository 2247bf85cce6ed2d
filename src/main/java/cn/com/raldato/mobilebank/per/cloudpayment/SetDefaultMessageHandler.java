/*
 * Handler for the default-card screen that shows the "message" text of a message with code 1 as a
 * long toast; other codes are ignored.
 */
package cn.com.raldato.mobilebank.per.cloudpayment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class SetDefaultMessageHandler extends Handler {
	final setDefaultCardFragment fragment;

	SetDefaultMessageHandler(setDefaultCardFragment fragment) {
		this.fragment = fragment;
	}

	public void handleMessage(Message msg) {
	String messageData = "";
	Bundle data = msg.getData();

	// With no bundle the text stays empty, while a bundle that lacks the "message" key yields
	// null.
	if (data != null) {
		messageData = data.getString("message");
	}
	switch (msg.what) {
		case 1:
            Toast.makeText(this.fragment.context,
	                    messageData, Toast.LENGTH_LONG).show();
			break;
	}
	}
}
