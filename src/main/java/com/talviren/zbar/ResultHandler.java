package com.talviren.zbar;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Result of processQrContent: 1 found (the transfer page or the login prompt is on its way), 2 no
 * data, 3 an error with the server's message. The progress dialog is dismissed for every code.
 */
class ResultHandler extends Handler {
	final PayQrCodeActivity activity;

	ResultHandler(PayQrCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message m) {
		if (3 == m.what) {
			Bundle bundle = m.getData();
			String message = bundle == null ? null : bundle.getString("message");
			Toast.makeText(activity, message == null ? "" : message, Toast.LENGTH_LONG).show();
		} else if (2 == m.what) {
			Toast.makeText(activity, "无相关数据", Toast.LENGTH_SHORT).show();
		}
		if (null != activity.progressDialog) {
			activity.progressDialog.dismiss();
		}
	}
}
