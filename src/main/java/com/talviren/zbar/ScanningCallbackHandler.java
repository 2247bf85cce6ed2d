package com.talviren.zbar;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Result of QueryQrCodeTask: 1 found (the transfer page is already on its way), 2 no data, 3 an
 * error with the server's message. The loading dialog is dismissed for every code.
 */
class ScanningCallbackHandler extends Handler {
	final ScanningActivity activity;

	ScanningCallbackHandler(ScanningActivity activity) {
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
		if (null != activity.loadingDialog) {
			activity.loadingDialog.dismiss();
		}
	}
}
